package insurer

/** The entries of the saved insurer's options menu, each with the id its SubMenu row carries. */
enum class InsurerMenuOption(val id: Int) {
    Quote(1),
    Change(2),
    Delete(3),
    HelpCenter(4),
}
