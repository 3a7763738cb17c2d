/*
 * Shows the gallery as a three-column grid. The adapter starts empty. An asynchronous Retrofit
 * call fetches the gallery, and a MultiCallback of kind 0, holding the adapter and the list,
 * receives the reply. The banner starts the remove-ads purchase through the activity's
 * BillingViewModel.
 */
package com.norsalix.art.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.coloring.book.paint.by.number.R;
import com.ixvonix.lib.ApiHolder;
import com.ixvonix.lib.BillingViewModel;
import com.ixvonix.lib.ClickListener;
import com.ixvonix.lib.ClickListenerWrapper;
import com.ixvonix.lib.GalleryAdapter;
import com.ixvonix.lib.MultiCallback;
import com.norsalix.art.view.GalleryRecyclerView;

import retrofit2.Callback;

/** The gallery: the server's gallery tasks in a shuffled grid, under a banner that sells the removal of ads. */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Created with the activity and attached to the list before the request goes out, so the reply
     * fills the adapter the list already shows.
     */
    public final GalleryAdapter adapter = new GalleryAdapter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        GalleryRecyclerView list = findViewById(R.id.gallery_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        BillingViewModel billing = new ViewModelProvider(this).get(BillingViewModel.class);
        // The click passes through a ClickListenerWrapper of kind 0 before it reaches billing.
        findViewById(R.id.tv_gallery_banner).setOnClickListener(new ClickListenerWrapper(
                v -> billing.launchPurchase(this, ClickListener.REMOVE_ADS.productId, ClickListener.REMOVE_ADS.sku), 0));
        // Retrofit's enqueue runs the call in the background and reports back through the
        // callback. The raw cast lets MultiCallback stand in for the call's typed Callback, which
        // is why the unchecked warning is suppressed.
        ApiHolder.instance.getApi().getGallery().enqueue((Callback) new MultiCallback(0, adapter, list));
    }
}
