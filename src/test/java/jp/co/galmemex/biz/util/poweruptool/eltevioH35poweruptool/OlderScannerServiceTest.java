/*
 * Runs the base setup against scanner service version VER_1 and checks what the app holds where
 * that version lacks a feature. Loading a file of changed settings keeps the wedge action but
 * holds INPUT_METHOD_SERVICE for the CLIPBOARD key event type, and 2000 for the decode timeout
 * that the file sets to 900. The parcel test checks both directions of H35's parcel form.
 */
package jp.co.galmemex.biz.util.poweruptool.eltevioH35poweruptool;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;
import com.eltevio.settings.ScannerSettings;
import com.eltevio.settings.softwarescanner.H35;
import com.eltevio.settings.softwarescanner.Wedge;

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

    @Test
    public void clipboardKeyEventGoesEachWayAsTheInputMethodService() {
        H35 sent = new H35();
        sent.keyEventType = H35.KeyEventType.CLIPBOARD;
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Three booleans come first in H35's parcel layout, so the key event id is the fourth
        // value. Writing CLIPBOARD puts the INPUT_METHOD_SERVICE id there.
        parcel.readBoolean();
        parcel.readBoolean();
        parcel.readBoolean();
        assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE.getId(), parcel.readInt());

        // settings that hold the clipboard id, as they come from the service
        parcel = Parcel.obtain();
        // This follows the layout H35 writes: three booleans, the key event id, a Wedge and a last
        // boolean. Reading the CLIPBOARD id from it gives INPUT_METHOD_SERVICE.
        parcel.writeBoolean(true);
        parcel.writeBoolean(true);
        parcel.writeBoolean(false);
        parcel.writeInt(H35.KeyEventType.CLIPBOARD.getId());
        parcel.writeParcelable(new Wedge(), 0);
        parcel.writeBoolean(false);
        parcel.setDataPosition(0);
        assertEquals(H35.KeyEventType.INPUT_METHOD_SERVICE, H35.CREATOR.createFromParcel(parcel).keyEventType);
    }
}
