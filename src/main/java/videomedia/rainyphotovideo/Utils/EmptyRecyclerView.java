package videomedia.rainyphotovideo.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.EmptyStateObserver;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;


    public AdapterDataObserver dataObserver = new EmptyStateObserver(this);

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer follows the adapter: it leaves the old one before joining the new one.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        // With a null adapter nothing is registered, but dataObserver.onChanged() still runs after
        // every setAdapter call.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        dataObserver.onChanged();

    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

}
