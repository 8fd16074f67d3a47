package com.eltevio.scannersdk.scanner;

import android.content.Context;

import com.eltevio.scannersdk.scanner.softwarescanner.SoftwareScanner_H35;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the terminal's scanners and gives them out. This is a process-wide singleton; a later
 * getInstance re-points it at the new context.
 */
public class ScannerManager {

    private static ScannerManager INSTANCE = null;

    private Context context;

    private ScannerManager(Context context) {
        this.context = context;
    }

    public static synchronized ScannerManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ScannerManager(context);
        } else {
            INSTANCE.context = context;
        }
        return INSTANCE;
    }

    /**
     * @return the terminal's scanners: the H35 has its software (camera) scanner
     */
    public List<ScannerInfo> getScannerInfoList() {
        List<ScannerInfo> list = new ArrayList<>();
        list.add(new ScannerInfo(ScannerType.SOFTWARE_SCANNER));
        return list;
    }

    /**
     * @return the scanner that the info describes
     */
    public Scanner getScanner(ScannerInfo info) {
        return SoftwareScanner_H35.getInstance(context, info);
    }
}
