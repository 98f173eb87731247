// Stand-in for Branch's SharingHelper (stubs/): the share channels a share sheet can offer, each
// with the name it is shown and reported by.
package io.branch.referral;

public class SharingHelper {
    public enum SHARE_WITH {
        FACEBOOK("Facebook"),
        EMAIL("Email"),
        MESSAGE("Message"),
        TWITTER("Twitter");

        private final String name;

        SHARE_WITH(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
