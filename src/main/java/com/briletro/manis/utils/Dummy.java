/*
 * Builds fixed sample data for screens: a list of twelve interest categories and a list of five
 * notifications, each filled with literal text and drawable or string resource ids. Both static
 * methods create a new list and new model objects on every call, so callers may toggle selection
 * or read state on the returned items without affecting any other caller. The class keeps no
 * state, and the methods can be called in any order.
 */
package com.briletro.manis.utils;

import com.briletro.manis.R;
import com.briletro.manis.models.ModelInterest;
import com.briletro.manis.models.ModelNotification;

import java.util.ArrayList;

public class Dummy {

    /**
     * Returns the interests in id order 1 to 12, so a list position is the id minus one; for
     * example, index 3 holds id 4. Every entry starts unselected.
     */
    public static ArrayList<ModelInterest> getListInterest() {
        ArrayList<ModelInterest> listInterest = new ArrayList<>();

        // setColor receives an R.string id, not an R.color id, so whatever reads getColor must
        // resolve it as a string resource.
        ModelInterest modelInterest = new ModelInterest();
        modelInterest.setId(1);
        modelInterest.setName("Food");
        modelInterest.setImg(R.drawable.interest_selection_food);
        modelInterest.setColor(R.string.interest_green_dark);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        // The variable is reassigned to a fresh object before each entry. Setting fields on the
        // previous object instead would change an entry already in the list and add the same
        // instance twice.
        modelInterest = new ModelInterest();
        modelInterest.setId(2);
        modelInterest.setName("Fashion");
        modelInterest.setImg(R.drawable.interest_selection_fashion);
        modelInterest.setColor(R.string.interest_brown_dark);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(3);
        modelInterest.setName("Entertainment");
        modelInterest.setImg(R.drawable.interest_selection_entertainment);
        modelInterest.setColor(R.string.interest_green_bright);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(4);
        // Names are literal display text and are not taken from string resources.
        modelInterest.setName("Tech & Gadgets");
        modelInterest.setImg(R.drawable.interest_selection_gadgets);
        modelInterest.setColor(R.string.interest_grey);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(5);
        modelInterest.setName("Events");
        modelInterest.setImg(R.drawable.interest_selection_events);
        modelInterest.setColor(R.string.interest_red);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(6);
        modelInterest.setName("Home & Living");
        modelInterest.setImg(R.drawable.interest_selection_homeliving);
        modelInterest.setColor(R.string.interest_skyblue);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(7);
        modelInterest.setName("Health & Beauty");
        modelInterest.setImg(R.drawable.interest_selection_healthbeauty);
        modelInterest.setColor(R.string.interest_oceanblue);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(8);
        modelInterest.setName("Travel");
        modelInterest.setImg(R.drawable.interest_selection_travel);
        modelInterest.setColor(R.string.interest_brown);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(9);
        modelInterest.setName("Shopping");
        modelInterest.setImg(R.drawable.interest_selection_shopping);
        modelInterest.setColor(R.string.interest_yellow);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(10);
        modelInterest.setName("Sports");
        modelInterest.setImg(R.drawable.interest_selection_sports);
        modelInterest.setColor(R.string.interest_green);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(11);
        modelInterest.setName("Film & Music");
        modelInterest.setImg(R.drawable.interest_selection_filmmusic);
        modelInterest.setColor(R.string.interest_orange);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        modelInterest = new ModelInterest();
        modelInterest.setId(12);
        modelInterest.setName("Business");
        modelInterest.setImg(R.drawable.interest_selection_business);
        modelInterest.setColor(R.string.interest_blue_dark);
        modelInterest.setSelected(false);
        listInterest.add(modelInterest);

        // The caller owns the returned list, and nothing here keeps a reference to it.
        return listInterest;
    }

    /**
     * Returns five notifications: the first three are unread with active type icons, and the last
     * two are read with the inactive offers icon. The read flag and the icon are kept consistent
     * by hand.
     */
    public static ArrayList<ModelNotification> getListNotification() {
        ArrayList<ModelNotification> listNotification = new ArrayList<>();

        ModelNotification modelNotification = new ModelNotification();
        // setImg reuses an interest category drawable as the picture, while setImgType carries the
        // small icon that marks the notification kind.
        modelNotification.setImg(R.drawable.interest_selection_food);
        modelNotification.setTitle("Hot new offer just for you!");
        modelNotification.setLocation("Zara @ Avenue K");
        // Time is stored as ready-made relative text, so nothing computes or updates it.
        modelNotification.setTime("3h ago");
        modelNotification.setImgType(R.drawable.notification_beacon_icon);
        modelNotification.setRead(false);
        listNotification.add(modelNotification);

        modelNotification = new ModelNotification();
        modelNotification.setImg(R.drawable.interest_selection_gadgets);
        modelNotification.setTitle("Hot new offer just for you!");
        modelNotification.setLocation("Samsung @ Viva City");
        modelNotification.setTime("3h ago");
        modelNotification.setImgType(R.drawable.notification_offers_icon);
        modelNotification.setRead(false);
        listNotification.add(modelNotification);

        modelNotification = new ModelNotification();
        modelNotification.setImg(R.drawable.interest_selection_food);
        modelNotification.setTitle("Hot new offer just for you!");
        modelNotification.setLocation("KFC @ Cihampelas Walk");
        modelNotification.setTime("3h ago");
        modelNotification.setImgType(R.drawable.notification_rewards_icon);
        modelNotification.setRead(false);
        listNotification.add(modelNotification);

        modelNotification = new ModelNotification();
        modelNotification.setImg(R.drawable.interest_selection_filmmusic);
        modelNotification.setTitle("Hot new offer just for you!");
        modelNotification.setLocation("Blitzmegaplex @ Paris Van Java");
        modelNotification.setTime("4h ago");
        modelNotification.setImgType(R.drawable.notification_offers_icon_inactive);
        // Read entries pair setRead(true) with the inactive icon, and changing one without the
        // other breaks that pairing.
        modelNotification.setRead(true);
        listNotification.add(modelNotification);

        modelNotification = new ModelNotification();
        modelNotification.setImg(R.drawable.interest_selection_fashion);
        modelNotification.setTitle("Hot new offer just for you!");
        // This location repeats the first entry's, so location is not a unique key for these
        // items.
        modelNotification.setLocation("Zara @ Avenue K");
        modelNotification.setTime("4h ago");
        modelNotification.setImgType(R.drawable.notification_offers_icon_inactive);
        modelNotification.setRead(true);
        listNotification.add(modelNotification);

        // Order follows the literal time text: three entries at 3h, then two at 4h.
        return listNotification;
    }
}
