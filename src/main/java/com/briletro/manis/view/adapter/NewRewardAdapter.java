/*
 * Shows reward categories as a RecyclerView grid of square cards, each with a picture, a name and
 * a tap target. Three parallel lists hold, for each position, the Integer picture, the category
 * name and its id; getItemCount uses pictures, so the other two lists must be at least as long.
 * Each bind sizes the card to a third of the screen width minus the elevation, and on API 21 and
 * later also applies that elevation. A tap on a card's layout reports its name and id to the
 * listener set through setRewardCategoryListener.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.manis.R;
import com.briletro.manis.helper.ImageUtils;
import com.briletro.manis.utils.UtilManis;

import java.util.List;

public class NewRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Indexed in step with categories and categoriesId.
     */
    private List<Integer> pictures;
    private List<String> categories;
    private List<String> categoriesId;
    private RewardCategoryListener rewardCategoryListener;

    public NewRewardAdapter(Context context, List<Integer> pictures,
                            List<String> categories, List<String> categoriesId) {
        this.context = context;
        this.pictures = pictures;
        this.categories = categories;
        this.categoriesId = categoriesId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v1 = inflater.inflate(R.layout.item_reward_category, parent, false);
        return new RewardCategoryViewHolder(v1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integer picture = pictures.get(position);
        final String category = categories.get(position);
        final String categoryId = categoriesId.get(position);
        RewardCategoryViewHolder rewardCategoryViewHolder = (RewardCategoryViewHolder) holder;

        ImageUtils.loadImage(context, picture,
                ContextCompat.getDrawable(context, R.drawable.default_pic_store_logo),
                rewardCategoryViewHolder.imageViewCategory);

        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        // Example: a screen 1080 pixels wide gives 360, and an elevation of 8 pixels makes the
        // card 352 by 352.
        int width = UtilManis.getScreenWidth(context) / 3;
        float elevation = context.getResources().getDimension(R.dimen.elevation_category_view);
        // setElevation exists only from Lollipop on, so older devices keep the card's default
        // appearance.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            rewardCategoryViewHolder.cardView.setElevation(
                    context.getResources().getDimension(R.dimen.elevation_category_view)
            );
        // Width and height use the same value, so every card is square.
        rewardCategoryViewHolder.cardView.setLayoutParams(new FrameLayout.LayoutParams(
                width - (int) elevation, width - (int) elevation));

        rewardCategoryViewHolder.textViewCategory.setText(category);
        // category and categoryId are captured on each bind, so a recycled card reports the values
        // of its current position.
        rewardCategoryViewHolder.categoryLayout.setOnClickListener(view -> {
            rewardCategoryListener.onRewardCategoryListener(category, categoryId);
        });

    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    /**
     * Swaps in the caller's three lists as they are, so a later clearReward empties those same
     * lists.
     */
    public void addCategories(List<Integer> pictures, List<String> categories, List<String> categoriesId) {
        this.pictures = pictures;
        this.categories = categories;
        this.categoriesId = categoriesId;
        notifyDataSetChanged();
    }

    public void clearReward() {
        // Each list is checked separately; a null list stays null.
        if (pictures != null) {
            pictures.clear();
        }

        if (categories != null) {
            categories.clear();
        }
        if (categoriesId != null) {
            categoriesId.clear();
        }
        notifyDataSetChanged();
    }

    public void setRewardCategoryListener(RewardCategoryListener rewardCategoryListener) {
        this.rewardCategoryListener = rewardCategoryListener;
    }

    public interface RewardCategoryListener {
        void onRewardCategoryListener(String category, String categoryId);
    }

    class RewardCategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewCategory;
        TextView textViewCategory;
        RelativeLayout categoryLayout;
        CardView cardView;


        /**
         * Views are looked up once here and reused on every bind.
         */
        private RewardCategoryViewHolder(View v1) {
            super(v1);
            imageViewCategory = (ImageView) v1.findViewById(R.id.img_item_category);
            textViewCategory = (TextView) v1.findViewById(R.id.tv_category);
            categoryLayout = (RelativeLayout) v1.findViewById(R.id.rl_cateory_item);
            cardView = (CardView) v1.findViewById(R.id.card_view);
        }
    }
}
