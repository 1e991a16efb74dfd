/*
 * Stateless implementation of xd.j_2 whose four callbacks all return immediately. The shared
 * INSTANCE serves wherever a callback must be supplied and every outcome may be dropped.
 */
package app.search;

import xd.f_2;
import xd.k_2;
import xd.s_2;

public final class NoOpCallback implements xd.j_2 {
    public final static NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public void onSuccess(k_2 request, s_2 result) {
    }

    @Override
    public void onCancel(k_2 request) {

    }

    @Override
    public void onError(k_2 request, f_2 data) {

    }

    @Override
    public void onStart(k_2 request) {

    }
}
