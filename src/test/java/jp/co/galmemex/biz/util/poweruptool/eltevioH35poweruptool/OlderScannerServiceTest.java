package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.junit.Assert.assertEquals;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.softwarescanner.H35;

import org.junit.Test;

/**
 * A scanner service of version 1.2.1 knows no CLIPBOARD key event type, nor the read options that
 * later versions added.
 */
public class OlderScannerServiceTest extends ServiceTestBase {

    @Override
    protected String scannerServiceVersion() {
        return SoftwareScanner_H35.ScannerServiceVersion.VER_1.verName;
    }

    @Test
    public void settingsFileLeavesOutWhatTheServiceLacks() throws Exception {
        call("loadSettingsFile", ScannerSettingsTest.writeSettingsFile(application, "all.json", ScannerSettingsTest.changedSettings()));
        ScannerSettings held = scannerService.getSettings();
        assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE, held.softwareScanner.h35.keyEventType);
        assertEquals(2000, held.readOption.decodeTimeout);
        assertEquals("test.action", held.softwareScanner.h35.wedge.intentAction);
    }
}
