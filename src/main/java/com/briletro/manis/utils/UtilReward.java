/*
 * Converts reward data from the SDK's entity and REST response types into the redemption SDK's
 * Reward, and into a RewardsClaimedItem for claim history. The two generateObjectReward overloads
 * copy the same fields in the same order and map rewardType the same way. convertToClaimHistory
 * also parses the expiry text into epoch seconds. Each method builds a new object and keeps no
 * state.
 */
package com.briletro.manis.utils;

import com.briletro.manis.sdk.entities.BeaconPromo;
import com.briletro.manis.sdk.entities.Params;
import com.briletro.manis.sdk.entities.RewardsClaimedItem;
import com.briletro.manis.sdk.rest.data.RewardsDetail;
import com.briletro.redemptionsdk.rest.data.entities.Reward;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilReward {
    public static Reward generateObjectReward(BeaconPromo beaconPromo) {
        Reward reward = new Reward();
        reward.setSequence(beaconPromo.getSequence());
        // The numeric id is turned into its decimal text before it is set on the Reward.
        reward.setId(String.valueOf(beaconPromo.getId()));
        reward.setCompanyId(beaconPromo.getCompanyId());
        reward.setCompanyName(beaconPromo.getCompanyName());
        reward.setTimestamp(beaconPromo.getTimestamp());
        reward.setName(beaconPromo.getName());
        reward.setDescription(beaconPromo.getDescription());
        reward.setLogo(beaconPromo.getLogo());
        reward.setPicture(beaconPromo.getPicture());
        reward.setLogoSmall(beaconPromo.getLogoSmall());
        reward.setPictureSmall(beaconPromo.getPictureSmall());
        reward.setStockLeft(beaconPromo.getStockLeft());
        reward.setExpired(beaconPromo.getExpired());
        reward.setValue(beaconPromo.getValue());
        // Only rewardType 0 maps to ELECTRONIC; every other value becomes PHYSIC.
        reward.setType((beaconPromo.getRewardType() == 0) ? Reward.Type.ELECTRONIC : Reward.Type.PHYSIC);
        reward.setTos(beaconPromo.getTos());
        // getParams() must not be null. The params are copied one by one into a new array of the
        // same length and order, keeping field and descriptionX.
        Reward.Param[] arrayParams = new Reward.Param[beaconPromo.getParams().length];
        for (int i = 0; i < beaconPromo.getParams().length; i++) {
            Params param = beaconPromo.getParams()[i];
            Reward.Param rewardParam = new Reward.Param(param.getField(), param.getDescriptionX());
            arrayParams[i] = rewardParam;
        }
        reward.setParams(arrayParams);
        reward.setNeedConfirmPage(beaconPromo.isNeedConfirmPage());
        return reward;
    }

    public static Reward generateObjectReward(RewardsDetail.Response rewardsDetail) {
        Reward reward = new Reward();
        reward.setSequence(rewardsDetail.getSequence());
        reward.setId(String.valueOf(rewardsDetail.getId()));
        // Unlike the BeaconPromo overload, the company id here is converted with String.valueOf
        // before being set.
        reward.setCompanyId(String.valueOf(rewardsDetail.getCompanyId()));
        reward.setCompanyName(rewardsDetail.getCompanyName());
        reward.setTimestamp(rewardsDetail.getTimestamp());
        reward.setName(rewardsDetail.getName());
        reward.setDescription(rewardsDetail.getDescription());
        reward.setLogo(rewardsDetail.getLogo());
        reward.setPicture(rewardsDetail.getPicture());
        reward.setLogoSmall(rewardsDetail.getLogoSmall());
        reward.setPictureSmall(rewardsDetail.getPictureSmall());
        reward.setStockLeft(rewardsDetail.getStockLeft());
        reward.setExpired(rewardsDetail.getExpired());
        reward.setValue(rewardsDetail.getValue());
        reward.setType((rewardsDetail.getRewardType() == 0) ? Reward.Type.ELECTRONIC : Reward.Type.PHYSIC);
        reward.setTos(rewardsDetail.getTos());
        Reward.Param[] arrayParams = new Reward.Param[rewardsDetail.getParams().length];
        for (int i = 0; i < rewardsDetail.getParams().length; i++) {
            Params param = rewardsDetail.getParams()[i];
            Reward.Param rewardParam = new Reward.Param(param.getField(), param.getDescriptionX());
            arrayParams[i] = rewardParam;
        }
        reward.setParams(arrayParams);
        reward.setNeedConfirmPage(rewardsDetail.isNeedConfirmPage());
        return reward;
    }

    public static RewardsClaimedItem convertToClaimHistory(BeaconPromo beaconPromo) {
        RewardsClaimedItem item = new RewardsClaimedItem();
        item.setRedeemed(beaconPromo.getRedeemed());
        item.setDatetime(beaconPromo.getDatetime());
        item.setName(beaconPromo.getName());
        item.setStore(beaconPromo.getCompanyName());
        RewardsClaimedItem.Assets asset = new RewardsClaimedItem.Assets();
        asset.setLogo(beaconPromo.getLogo());
        asset.setThumbnail(beaconPromo.getLogoSmall());
        item.setAssets(asset);
        item.setSn(beaconPromo.getSn());
        // Uses the same 0-versus-other rule as the reward type above, but stores the result as
        // display text.
        item.setType((beaconPromo.getRewardType() == 0) ? "Electronic Voucher" : "Physical Voucher");
        item.setDescription(beaconPromo.getDescription());
        item.setCode(beaconPromo.getCode());
        item.setSn(beaconPromo.getSn());
        // Appends the unit to the value, so a value of 50 yields "50 pts".
        item.setPoint(beaconPromo.getValue() + " pts");
        // The pattern is parsed in the device's default time zone, so the same text gives
        // different epoch values on devices in different zones.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(beaconPromo.getExpired());
            // Milliseconds are divided by 1000 and cast to int; for example, 1,500,000,000,123 ms
            // becomes 1,500,000,000 seconds.
            item.setExpired((int) (date.getTime() / 1000L));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return item;
    }
}
