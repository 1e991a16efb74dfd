package viewsupport;

import com.squareup.picasso.Callback;

import java.util.List;

import br.com.dormerix.zonaazul.view.InboxContentBottomSheet;

/**
 * One banner of the inbox messages fetched (or failed): it leaves the shared list of banners still loading, and the
 * sheet shows its messages once none is left.
 */
public final class BannerFetchCallback implements Callback {
    public final InboxContentBottomSheet sheet;
    public final List<String> pending;

    public BannerFetchCallback(InboxContentBottomSheet sheet, List<String> pending) {
        this.sheet = sheet;
        this.pending = pending;
    }

    @Override
    public void onSuccess() {
        done();
    }

    @Override
    public void onError(Exception e) {
        done();
    }

    private void done() {
        if (pending.isEmpty()) return;
        pending.remove(0);
        if (pending.isEmpty()) sheet.showItems();
    }
}
