/*
 * Holds the item list and the layout registered for view type 0, inflates rows with the parent's
 * inflater, builds each holder through createViewHolder, and leaves binding to the subclass's
 * bindItem. createViewHolder walks the class chain to find the holder type, and newViewHolder
 * picks the inner-class or plain constructor for it. The adapter keeps the RecyclerView it is
 * attached to and an optional activity and tag for subclasses.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose holders of type K are created by reflection from the subclass's generic type
 * argument. A plain BaseViewHolder is used when that fails, unless the holder's constructor throws.
 */
public abstract class BindingRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Null passed to a constructor or setItems is replaced by an empty list; only the no-arg
     * constructor leaves it null, which getItemCount treats as empty.
     */
    protected List<T> items;
    protected RecyclerView recyclerView;
    /**
     * Maps view type to layout id; only type 0 is ever filled, and only when a constructor gets a
     * non-zero layout id.
     */
    private SparseIntArray layoutIds;
    protected String tag;
    protected Activity activity;
    private LayoutInflater inflater;

    public BindingRecyclerAdapter() {
    }

    public BindingRecyclerAdapter(Activity activity, int layoutId, List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        this.activity = activity;
        if (layoutId != 0) {
            if (layoutIds == null) {
                layoutIds = new SparseIntArray();
                layoutIds.append(0, layoutId);
            }
        }
    }

    public BindingRecyclerAdapter(Activity activity, int layoutId, List<T> items, String tag) {
        this.items = items == null ? new ArrayList<>() : items;
        this.activity = activity;
        this.tag = tag;

        if (layoutId != 0) {
            if (layoutIds == null) {
                layoutIds = new SparseIntArray();
                layoutIds.append(0, layoutId);
            }
        }
    }

    public BindingRecyclerAdapter(int layoutId) {
        this(layoutId, null);
    }

    public BindingRecyclerAdapter(int layoutId, List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
        if (layoutId != 0) {
            if (layoutIds == null) {
                layoutIds = new SparseIntArray();
                layoutIds.append(0, layoutId);
            }
        }
    }

    /**
     * Returns -1 for an unregistered view type; layoutIds must exist, so a constructor with a
     * non-zero layout id is a precondition for creating rows.
     */
    protected final int getLayoutId(int viewType) {
        return layoutIds.get(viewType, -1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from each parent's context before inflateItemView, which relies on
        // it.
        inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(inflateItemView(getLayoutId(viewType), parent));
    }

    protected View inflateItemView(int layout, ViewGroup parent) {
        return inflater.inflate(layout, parent, false);
    }

    private Class findViewHolderClass(Class clazz) {
        // Examines only the direct generic superclass of clazz; createViewHolder loops over
        // ancestors. Returns the first type argument that is a BaseViewHolder, or the raw class of
        // a parameterized one: for class A extends BindingRecyclerAdapter<String, MyHolder> this
        // yields MyHolder.
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            for (Type t : types) {
                if ((t instanceof Class) && BaseViewHolder.class.isAssignableFrom((Class) t)) {
                    return (Class) t;
                } else if ((t instanceof ParameterizedType)) {
                    Type rawType = ((ParameterizedType) t).getRawType();
                    if ((rawType instanceof Class) && BaseViewHolder.class.isAssignableFrom((Class) rawType)) {
                        return (Class) rawType;
                    }
                }
            }
        }
        return null;
    }

    private K newViewHolder(Class clazz, View view) {
        try {
            // A non-static inner class takes its enclosing instance as a hidden first constructor
            // parameter. The lookup uses the holder's declaring class, and this adapter is passed
            // as the enclosing instance.
            if (clazz.isMemberClass() && !Modifier.isStatic(clazz.getModifiers())) {
                Constructor constructor = clazz.getDeclaredConstructor(clazz.getDeclaringClass(), View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            } else {
                Constructor constructor = clazz.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
        return null;
    }

    public void addItems(List<T> appendList) {
        // No change notification is sent here; the caller has to notify the adapter after
        // appending.
        this.items.addAll(appendList);
    }

    protected void bindItemWithPayloads(K holder, T item, int position, List<Object> payloads) {
        // Default ignores payloads and does a full bind of the row.
        bindItem(holder, item, position);
    }

    protected abstract void bindItem(K holder, T item, int position);

    @Override
    public void onBindViewHolder(K holder, int position) {
        // position indexes items directly, so the list must match what the adapter was last
        // notified about.
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        bindItemWithPayloads(holder, items.get(position), position, payloads);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        // Replaces the list without notifying the adapter.
        this.items = items == null ? new ArrayList<>() : items;
    }

    protected K createViewHolder(View view) {
        // Walk up the class hierarchy until a BaseViewHolder type argument is found
        Class holderClazz = null;
        Class clazz = getClass();
        // Stops at the first class in the chain that names a holder type, or once the walk passes
        // Object and clazz becomes null.
        while (holderClazz == null && clazz != null) {
            holderClazz = findViewHolderClass(clazz);
            clazz = clazz.getSuperclass();
        }

        // Without a holder type argument, or when reflection returns null, a plain BaseViewHolder
        // is cast to K.
        K holder = holderClazz == null
                ? (K) new BaseViewHolder(view)
                : newViewHolder(holderClazz, view);
        if (holder == null) {
            holder = (K) new BaseViewHolder(view);
        }
        return holder;
    }
}
