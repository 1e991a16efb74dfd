package api;

import br.com.dormerix.zonaazul.utils.AppUtils;

/**
 * Which problems offer "report a problem" on their alert: a problem (e.g. "timeout " + the api's
 * name, as DialogUtils.showTimeoutError asks) is reportable when the remote config's flag of that
 * name is on; an unset flag reads off.
 */
public final class ReportConfig {

    public static final ReportConfig instance = new ReportConfig();

    public boolean isEnabled( final String problem ) {

        return AppUtils.getBooleanConfig( problem );
    }
}
