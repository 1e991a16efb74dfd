/*
 * Immutable pair of a nullable Integer id and a History.Type; PagedResultLoaded takes it as its
 * tag.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.History;

public final class HistoryFilter {
    public final Integer id;
    public final History.Type type;

    public HistoryFilter(Integer id, History.Type type) {
        this.id = id;
        this.type = type;
    }
}
