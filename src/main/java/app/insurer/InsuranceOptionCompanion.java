package app.insurer;

/**
 * The companion object of InsuranceOption (the enum declares it, and nothing is kept in it).
 */
public final class InsuranceOptionCompanion {
}
