/*
 * Shows a grid or list of brands, each row built from the same item_brand_reward layout. Each
 * bound row gets a circular image loaded by Glide, an optional multiplier badge, and a click
 * handler that passes the row's Brand to the one registered OnClickListener. The brand list is
 * supplied whole through addBrands, which redraws every row.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import com.briletro.manis.manager.multiplier.MultiplierMenuManager;
import com.briletro.manis.model.Brand;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = BrandAdapter.class.getSimpleName();

    private Context context;
    private ArrayList<Brand> brands = new ArrayList<>();
    private BrandAdapter.OnClickListener onClickListener;

    public static final int VIEW_TYPE_PROGRESS = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand_reward, parent, false);
        return new BrandHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is always below getItemCount, which is the list size, so this lookup stays
        // in range while the list is not replaced without notification.
        Brand brand = brands.get(position);
        BrandHolder brandHolder = (BrandHolder) holder;

        // Glide first shows a thumbnail at a tenth of the size and the placeholder, then hands the
        // full bitmap to setResource below instead of setting it directly.
        Glide.with(context)
                .load(brand.image)
                .asBitmap()
                .thumbnail(0.1f)
                .animate(R.anim.fade_in_image)
                .placeholder(R.drawable.store_noimage)
                .centerCrop()
                .into(new BitmapImageViewTarget(brandHolder.brandPosterImg) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wrapping the bitmap in a circular RoundedBitmapDrawable crops it to a
                        // circle before it reaches the image view.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        brandHolder.brandPosterImg.setImageDrawable(circularBitmapDrawable);
                    }
                });

        // A multiplier of -1 means no badge.
        if (brand.getMultiplier() != -1) {
            // For any other multiplier value, MultiplierMenuManager supplies both the badge
            // background and its text, so the two always match the same multiplier.
            Drawable drawable = ContextCompat.getDrawable(context,
                    MultiplierMenuManager.getDrawble(brand.getMultiplier()));
            brandHolder.txtFeatured.setText(MultiplierMenuManager.getText(brand.getMultiplier()));
            brandHolder.txtFeatured.setBackground(drawable);
            brandHolder.txtFeatured.setVisibility(View.VISIBLE);
        } else {
            brandHolder.txtFeatured.setVisibility(View.GONE);
        }
        // A new handler is set on each bind and captures this row's brand; setOnClickListener must
        // have been called before any row is tapped.
        brandHolder.relBrand.setOnClickListener(view ->
                onClickListener.onBrandClickListener(brand));


    }

    /**
     * Only the first non-null listener is kept and later calls are ignored. Passing null first
     * leaves the field unset, so a later call still takes effect.
     */
    public void setOnClickListener(BrandAdapter.OnClickListener onClickListener) {
        if (this.onClickListener == null) {
            this.onClickListener = onClickListener;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null passed to addBrands shows an empty list.
        return (brands == null) ? 0 : brands.size();
    }

    /**
     * Replaces rather than appends: the adapter keeps the caller's list itself, so later changes
     * to that list show up on the next redraw.
     */
    public void addBrands(ArrayList<Brand> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onBrandClickListener(Brand brand);
    }

    public class BrandHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rel_brand)
        RelativeLayout relBrand;

        @BindView(R.id.txt_featured)
        TextView txtFeatured;

        @BindView(R.id.imgViewBrandReward)
        CircleImageView brandPosterImg;

        public BrandHolder(View v) {
            super(v);
            // ButterKnife fills the three annotated fields through the generated
            // BrandAdapter$BrandHolder_ViewBinding.
            ButterKnife.bind(this, v);
        }


    }
}
