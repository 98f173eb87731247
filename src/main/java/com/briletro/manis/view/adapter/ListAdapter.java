/*
 * Base RecyclerView adapter that inflates one row layout and builds each row's holder by
 * reflection from the subclass's second type argument. Binding hands each list item to
 * BaseHolder.setHolderView and wires an optional click callback. With pagination on, a null
 * element marks a loading row with a progress bar, and the constructors that take a RecyclerView
 * attach a scroll listener that asks OnScrollListener for more items. page is a counter kept only
 * for callers to read and adjust.
 */
package com.briletro.manis.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briletro.manis.R;
import com.briletro.manis.mvp.store.storenearby.PaginationScrollListener;
import com.briletro.manis.view.holder.BaseHolder;
import com.briletro.manis.view.holder.ProgressBarHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @param <T> : Model of The Object
 * @param <E> : Must BaseHolder
 */
public abstract class ListAdapter<T, E extends BaseHolder> extends RecyclerView.Adapter<E> {

    private static final String TAG = "GAdapter";

    /**
     * Holder constructors keyed by the holder type's hash code, so each holder class's View
     * constructor is looked up by reflection only once.
     */
    private Map<Integer, Constructor<?>> cached = new HashMap<>();
    protected Context context;
    private int layoutId = 0;
    private List<T> adapterList = new ArrayList<>();
    private OnClickListener onClickListener;
    private OnScrollListener onScrollListener;
    protected int viewType;
    /**
     * Turns on the loading-row view type and tells the scroll listener that more pages remain.
     */
    private boolean isPagination = false;
    private boolean isLoading = false;
    private int page = 1;

    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_ITEM = 1;


    /**
     * This Constructor is used for Generate the customization layout
     *
     * @param layoutId
     * @param context
     */
    public ListAdapter(int layoutId, Context context) {
        this.layoutId = layoutId;
        this.context = context;
        adapterList = new ArrayList<>();
    }

    /**
     * This Constructor is used for Generate the customization layout
     *
     * @param layoutId
     * @param context
     * @param adapterList
     */
    public ListAdapter(int layoutId, Context context, List<T> adapterList) {
        this.layoutId = layoutId;
        this.context = context;
        this.adapterList = adapterList;
    }

    /**
     * This Constructor is used for Generate the customization layout
     *
     * @param layoutId
     * @param context
     * @param adapterList
     */
    public ListAdapter(int layoutId, Context context, List<T> adapterList, RecyclerView rv) {
        this.layoutId = layoutId;
        this.context = context;
        this.adapterList = adapterList;

        initializeLayoutManager(rv);
    }

    /**
     * This Constructor is used for Generate the customization layout
     *
     * @param layoutId
     * @param context
     * @param rv
     */
    public ListAdapter(int layoutId, Context context, RecyclerView rv) {
        this.layoutId = layoutId;
        this.context = context;
        adapterList = new ArrayList<>();

        initializeLayoutManager(rv);
    }

    /**
     * Sets the adapter and a vertical LinearLayoutManager on the view, then feeds
     * PaginationScrollListener this adapter's flags. getTotalPageCount reports the current item
     * count, which includes any null loading row.
     */
    private void initializeLayoutManager(RecyclerView rv) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rv.getContext());

        rv.setAdapter(this);
        rv.setLayoutManager(linearLayoutManager);
        rv.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadNextPage() {
                if (onScrollListener != null) {
                    onScrollListener.onLoadMore();
                }
            }

            @Override
            public int getTotalPageCount() {
                return adapterList.size();
            }

            @Override
            public boolean isLastPage() {
                return !isPagination;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public E onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // This placeholder is replaced in every path except an unknown viewType while pagination
        // is on.
        View view = new View(context);

        // Kept so subclasses can see the view type of the holder being created.
        this.viewType = viewType;

        if (isPagination) {
            switch (viewType) {
                case VIEW_TYPE_LOADING:
                    return (E) new ProgressBarHolder(LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false));
                case VIEW_TYPE_ITEM:
                    view = LayoutInflater.from(context).inflate(layoutId, parent, false);
                    break;
            }
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }


        // The holder class comes from the type arguments of getClass's direct superclass. getClass
        // must therefore extend ListAdapter directly with concrete types, as InviteTermAdapter
        // does with ListAdapter<String, InviteTermHolder>.
        return holderGenerator(((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[1], view);


    }

    @SuppressWarnings("unchecked")
    private E holderGenerator(Type type, View view) {
        BaseHolder e = null;
        try {
            // The holder class must have a public constructor taking a single View. On the first
            // call that constructor is used and then cached; later calls reuse the cached one.
            if (cached.get(type.hashCode()) == null) {
                e = ((Class<E>) type).getConstructor(View.class).newInstance(view);
                cached.put(type.hashCode(), ((Class<E>) type).getConstructor(View.class));
            } else {
                e = (BaseHolder) cached.get(type.hashCode()).newInstance(view);
            }

        } catch (InstantiationException | IllegalAccessException | InvocationTargetException |
                NoSuchMethodException e1) {
            Log.e(TAG, "Class : ".concat(e1.getMessage()));
        } finally {
            Log.d(TAG, "Class : " + e.getClass().getName());
        }
        return (E) e;
    }

    @Override
    public void onBindViewHolder(@NonNull E viewHolder, int position) {

        // Loading rows are left as inflated; only item rows get data.
        if (getItemViewType(position) != VIEW_TYPE_LOADING) {
            setViewHolder(viewHolder, position);
        }
    }

    private void setViewHolder(E viewHolder, int position) {
        try {
            // An index out of range is caught and logged, leaving the row showing whatever it held
            // before.
            viewHolder.setHolderView(adapterList.get(position));
            if (onClickListener != null) {
                // The handler captures the bind position and reads the list at click time, so it
                // sees whatever item sits at that index when tapped.
                viewHolder.itemView.setOnClickListener(v -> onClickListener.onClick(adapterList.get(position)));
            }
        } catch (IndexOutOfBoundsException X) {
            Log.e(TAG, "onBindViewHolder : ".concat(X.getMessage()));
        }
    }

    @Override
    public int getItemCount() {
        return adapterList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A null element is a loading row only while pagination is on; otherwise it is bound as an
        // ordinary item.
        return isPagination && adapterList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Swaps in the caller's list and redraws every row.
     */
    public void replaceAdapterList(List<T> adapterList) {
        this.adapterList = adapterList;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like replaceAdapterList: it swaps the list reference instead of appending.
     */
    public void addAdapterList(List<T> adapterList) {
        this.adapterList = adapterList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so that list must accept addAll. With 10 items and 5
     * new ones, it notifies an insert of 5 rows starting at index 10.
     */
    public void insertAdapterList(List<T> adapterList) {
        int start = this.adapterList.size();
        this.adapterList.addAll(adapterList);
        notifyItemRangeInserted(start, adapterList.size());
    }

    /**
     * Adds the null loading marker only while paginating. With 20 items, the null lands at index
     * 20 and row 20 is reported inserted.
     */
    public void showListProgressBar() {
        if (isPagination) {
            adapterList.add(null);
            notifyItemInserted(adapterList.size() - 1);
        }
    }

    /**
     * Removes the last element only if it is the null marker. After removing from 21 elements the
     * size is 20, which is the index of the removed row.
     */
    public void dismissListProgressBar() {
        if (!adapterList.isEmpty() && adapterList.get(adapterList.size() - 1) == null) {
            adapterList.remove(adapterList.size() - 1);
            notifyItemRemoved(adapterList.size());
        }
    }

    public void deleteAll() {
        // A fresh list is used, so any list handed in earlier is left untouched.
        this.adapterList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // A null list counts as empty.
        return this.adapterList != null ? this.adapterList.isEmpty() : true;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPagination(boolean isPagination) {
        this.isPagination = isPagination;
    }

    /**
     * Sets the same flag as setPagination.
     */
    public void setPaginationAble(boolean isPaginationAble) {
        this.isPagination = isPaginationAble;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void resetPage() {
        this.page = 1;
    }

    /**
     * Decrements without a lower bound, so it can go to zero or below.
     */
    public void setMinPage() {
        this.page--;
    }

    public int getPage() {
        return page;
    }

    public boolean isLoading() {
        return this.isLoading;
    }

    /**
     * Uses the same rule the scroll listener uses: no pagination means the last page has been
     * reached.
     */
    public boolean isLastPage() {
        return !isPagination;
    }

    public interface OnClickListener<T> {
        void onClick(T data);
    }

    public interface OnScrollListener {
        void onLoadMore();
    }
}
