/*
 * Holds one consent term string in a final field set at construction.
 */
package app.api.callback;

public final class InsuranceHybridRequest {

    public final String consentTerm;

    public InsuranceHybridRequest(String consentTerm) {
        this.consentTerm = consentTerm;
    }
}
