/*
 * Builds its view in code: a black ImageView that Coil fills from the fragment's url argument,
 * scaled with FIT_CENTER so the whole photo stays visible with black bars around it. newFragment
 * is the factory that puts the url into the arguments this view reads.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import coil.load

/** The fueling receipt's photo over the whole screen, loaded from its URL; a tap closes it. */
class PhotoViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val image = ImageView(inflater.context)
        image.setBackgroundColor(Color.BLACK)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        // requireArguments() throws IllegalStateException when the fragment was created without
        // newFragment's bundle.
        image.load(requireArguments().getString(ARG_URL))
        // This closes the photo only if the transaction that showed it was added to the back
        // stack, and popBackStack runs asynchronously.
        image.setOnClickListener { parentFragmentManager.popBackStack() }
        return image
    }

    companion object {
        private const val ARG_URL = "url"

        @JvmStatic
        fun newFragment(url: String): PhotoViewFragment =
            PhotoViewFragment().apply { arguments = Bundle().apply { putString(ARG_URL, url) } }
    }
}
