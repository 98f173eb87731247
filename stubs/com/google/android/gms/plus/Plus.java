// Google Play services stand-in (stubs/): Google+ (API, sign-in scope, people look-up). A look-up
// answers, for each id, the profile that a test or the start command gives setPerson when its id
// matches, else a profile with only the id (no gender, birthday or verified flag shown).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public final class Plus {
    public static final class PlusOptions implements Api.ApiOptions.Optional {
        private PlusOptions() {}
    }

    public static final Api<PlusOptions> API = new Api<>("Plus.API");

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    private static Person person;

    public static final People PeopleApi = new People() {
        @Override
        public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
            // Unlike Google Play services, which fetches the profiles from Google+, this answers
            // at once from the one profile given to setPerson, and the status is always success.
            final List<Person> people = new ArrayList<>();
            Person known = getPerson();
            for (String id : personIds) {
                people.add(known != null && id.equals(known.getId()) ? known : new Person(id, null, null, null));
            }
            return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
                @Override
                public PersonBuffer getPersonBuffer() {
                    return new PersonBuffer(people);
                }

                @Override
                public Status getStatus() {
                    return Status.RESULT_SUCCESS;
                }
            });
        }
    };

    private Plus() {}

    /** The Google+ profile that a look-up of its id answers; null clears it. */
    public static synchronized void setPerson(Person profile) {
        person = profile;
    }

    private static synchronized Person getPerson() {
        return person;
    }
}
