/*
 * Shows a list of categories in a RecyclerView, each row with an image and a title, and opens a
 * single-category screen when a row is tapped. onCreateViewHolder hands off to inflateViewHolder,
 * which inflates the row layout and wraps it in a CategoryViewHolder, and onBindViewHolder casts
 * the holder and passes it to bindItem. bindItem picks each item's image source (a remote address
 * through Picasso, or a drawable resource found by name) and sends the item's title and query to
 * the next activity as extras. The constructor keeps a reference to the caller's list.
 */
package com.branenex.loveimage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.branenex.loveimage.Li_LoveSingleCategoryActivity;
import com.branenex.loveimage.model.CategoryItem;
import com.branenex.romanticvideostatuswallpaperimagedp.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * The empty list is replaced by the constructor argument, so getItemCount reports the size of
     * the caller's list.
     */
    ArrayList<CategoryItem> items = new ArrayList<>();
    Context context;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {


        this.items = items;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself, but the parent is still
     * passed so the row's layout params are resolved against it.
     */
    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_item_recyclerview, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder
        // instances.
        bindItem((CategoryViewHolder) vh, position);
    }

    public void bindItem(CategoryViewHolder vh, int position) {

        RequestCreator mRequestCreator;
        int id;
        // Remote images load from their address, anything else is a drawable resource name
        if (items.get(position).getImage().toLowerCase().contains("http")) {
            // The check ignores case and matches "http" anywhere in the string, so both http and
            // https addresses take this branch; remote images get a loading placeholder and are
            // resized to 200 by 200 pixels.
            mRequestCreator = Picasso.with(context).load(items.get(position).getImage()).placeholder(R.drawable.sb_loading).resize(200, 200);
        } else {
            Log.e("ContentValues", "onBindViewHolder: 22222222222222");
            // Looks up a drawable in this app's package whose resource name equals the item's
            // image string, then loads it by id.
            id = context.getResources().getIdentifier(items.get(position).getImage(), "drawable", context.getPackageName());
            mRequestCreator = Picasso.with(context).load(id);
        }
        // noFade applies to both branches, so every image appears without Picasso's fade-in.
        mRequestCreator.noFade().into(vh.imageView);

        vh.titleView.setText(items.get(position).getTitle());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {


                    Intent intent = new Intent(context, Li_LoveSingleCategoryActivity.class);
                    // The title and query come from the item at the position captured when this
                    // row was bound; FLAG and IS_FULL_SCREEN are always sent as the string "0".
                    context.startActivity(intent.putExtra("title", items.get(position).getTitle()).putExtra("QUERY", items.get(position).getQuery()).putExtra("FLAG","0").putExtra("IS_FULL_SCREEN","0"));


                } catch (ActivityNotFoundException exception) {
                    // Runs only when startActivity throws ActivityNotFoundException.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return inflateViewHolder(viewGroup, viewType);
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleView;

        CategoryViewHolder(View itemView) {
            super(itemView);

            // Both views are found once per holder, so rebinding a recycled row does not search
            // the view tree again.
            imageView = itemView.findViewById(R.id.imgCategory);

            titleView = itemView.findViewById(R.id.txtCategory);
        }
    }

}
