package tag

import br.com.dormerix.zonaazul.model.SimpleText

/** The tag request's confirmation text was loaded. */
data class TagRequestLoaded(val data: SimpleText?)
