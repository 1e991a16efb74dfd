package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.MagazineArticle

/** The article screen's article, once its request answered. */
class MagazineArticleViewModel : ViewModel() {
    val article = MutableLiveData<MagazineArticle?>()
}
