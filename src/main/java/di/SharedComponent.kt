package di

/**
 * The screens' shared dependency holder: the monthly parking checkout creates one when it has none
 * (its sharedComponent). Nothing reads anything from it, so it holds nothing.
 */
class SharedComponent private constructor() {

    companion object {
        @JvmStatic
        fun create(): SharedComponent = SharedComponent()
    }
}
