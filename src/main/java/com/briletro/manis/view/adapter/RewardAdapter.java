/*
 * Lists rewards in a RecyclerView with one row layout: each row shows the reward's large image
 * cropped into a circle and its point cost, and tapping it hands the Reward to a listener set
 * through setRewardOnClick. The list is replaced wholesale through addReward, which posts a full
 * refresh rather than per-item changes.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.briletro.manis.R;
import com.briletro.sdk.reward.models.Reward;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RewardAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<Reward> rewards;
    private RewardAdapter.onclickListener onclickListener;
    /**
     * The only view type; onCreateViewHolder ignores viewType and always builds a RedeemHolder.
     */
    private final int VIEW_ITEM = 1;

    public RewardAdapter(Context context, ArrayList<Reward> rewards) {
        this.context = context;
        this.rewards = rewards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View mView = layoutInflater.inflate(R.layout.item_reward_home, parent, false);
        RecyclerView.ViewHolder holder = new RedeemHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Reward reward = rewards.get(position);
        final RedeemHolder redeemHolder = (RedeemHolder) holder;
        // Glide loads the image as a bitmap, showing the placeholder and then a thumbnail at a
        // tenth of full size while loading, and centre-crops it before it reaches the target
        // below.
        Glide.with(context)
                .load(reward.getImageLarge())
                .asBitmap()
                .thumbnail(0.1f)
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.store_noimage)
                .centerCrop()
                .into(new BitmapImageViewTarget(redeemHolder.redeemPosterImg) {
                    @Override
                    protected void setResource(Bitmap bitmap) {

                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                        circularBitmapDrawable.setCircular(true);
                        redeemHolder.redeemPosterImg.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // Visibility is set explicitly on each bind, so the label shows whatever its state in the
        // layout or from earlier use.
        redeemHolder.txtPointRewardBrand.setVisibility(View.VISIBLE);
        redeemHolder.txtPointRewardBrand.setText(String.valueOf(reward.getPoint()));
        redeemHolder.relReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it must be set before rows are tapped; a
                // later setRewardOnClick also applies to rows already bound.
                onclickListener.onRewardClickListener(reward);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    public Object getItem(int position) {
        return rewards.get(position);
    }


    @Override
    public int getItemViewType(int position) {
        return VIEW_ITEM;
    }

    /**
     * Adopts the given list by reference, dropping the old one, and redraws every row.
     */
    public void addReward(ArrayList<Reward> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    public void setRewardOnClick(RewardAdapter.onclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public class RedeemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgViewBrandReward)
        CircleImageView redeemPosterImg;
        @BindView(R.id.rel_brand)
        RelativeLayout relReward;
        @BindView(R.id.txtPointReward)
        TextView txtPointRewardBrand;

        public RedeemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the Reward of the tapped row.
     */
    public interface onclickListener {
        void onRewardClickListener(Reward reward);
    }

}
