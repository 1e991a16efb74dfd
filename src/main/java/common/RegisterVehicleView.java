package common;

/**
 * The account and vehicle forms (register vehicle, register password, account e-mail, user edit)
 * implement it; nothing in the app calls a member through it.
 */
public interface RegisterVehicleView {
}
