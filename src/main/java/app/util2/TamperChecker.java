/*
 * Classifies the runtime environment from Build properties, the existence of certain file-system
 * paths, and the package that installed the app. It returns a LabeledValue whose value is the code
 * of the first category that matched; a value of 0 is treated as no match. runChecks is the entry
 * point: it rewrites the public code constants, then runs the installer, Build and file checks in
 * that order, stopping at the first nonzero value. Every comparison string goes through
 * HashUtil.reverseString before use, and the resulting code is what ReportMailer receives.
 */
package app.util2;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class TamperChecker {
    /**
     * These are public and mutable, and runChecks overwrites all of them on each call. codeProduct
     * therefore reads 60001 before the first run and 0x4D51 (19793) after it.
     */
    public static int codeProduct = 60001;
    public static int codeFingerprint = 60002;
    public static int codeManufacturer = 60003;
    public static int codeModel = 60004;
    public static int codeHardware = 60005;
    public static int codeBoard = 60006;
    public static int codeBrand = 60007;
    public static int codeDevice = 60008;
    public static int codeFile = 60009;
    public static int codeInstaller = 60010;


    /**
     * Fields are tested in a fixed order, and the method returns at the first hit, so only one
     * label is reported even when several fields match; null fields are skipped. Most tests are
     * case-sensitive contains, but two fingerprint tests use endsWith, the manufacturer test uses
     * equals, and only the second model test and the third hardware test lowercase their input.
     */
    private LabeledValue checkBuild()
    {
        LabeledValue res = new LabeledValue();

        String raw_product = Build.PRODUCT;
        if (raw_product!=null)
        {
            String bad1 = HashUtil.reverseString("xobv");
            String bad2 = HashUtil.reverseString("kds");
            String bad3 = HashUtil.reverseString("xon");
            if ((raw_product.contains(bad1)) || (raw_product.contains(bad2)) || raw_product.contains(bad3))
            {
                res.setLabelAndValue("Build_product", codeProduct);
                return res;
            }
        }

        String raw_fingerprint = Build.FINGERPRINT;
        if (raw_fingerprint!=null)
        {
            String bad1 = HashUtil.reverseString("syek-tset");
            String bad2 = HashUtil.reverseString("syek-ved");
            String bad3 = HashUtil.reverseString("cireneg");
            if ((raw_fingerprint.endsWith(bad1)) || (raw_fingerprint.endsWith(bad2)) || (raw_fingerprint.contains(bad3)))
            {
                res.setLabelAndValue("Build_fingerprint", codeFingerprint);
                return res;
            }
        }

        String raw_mfg = Build.MANUFACTURER;
        if (raw_mfg!=null)
        {
            String bad1 = HashUtil.reverseString("noitomyneG");
            if (raw_mfg.equals(bad1))
            {
                res.setLabelAndValue("Build_mfg", codeManufacturer);
                return res;
            }
        }

        String raw_model = Build.MODEL;
        if (raw_model!=null)
        {
            String bad1 = HashUtil.reverseString("kds_elgoog");
            String bad2 = HashUtil.reverseString("x4diord");
            String bad3 = HashUtil.reverseString("rotalumE");
            String bad4 = HashUtil.reverseString("diordnA");
            if ((raw_model.contains(bad1)) || (raw_model.toLowerCase().contains(bad2)) ||
                    (raw_model.contains(bad3)) || (raw_model.contains(bad4)))
            {
                res.setLabelAndValue("Build_model", codeModel);
                return res;
            }
        }

        String raw_hw = Build.HARDWARE;
        if (raw_hw!=null)
        {
            String bad1 = HashUtil.reverseString("hsifdlog");
            String bad2 = HashUtil.reverseString("68xobv");
            String bad3 = HashUtil.reverseString("xon");

            if ((raw_hw.contains(bad1)) || (raw_hw.contains(bad2)) || (raw_hw.toLowerCase().contains(bad3)))
            {
                res.setLabelAndValue("Build_hw", codeHardware);
                return res;
            }
        }

        String raw_board = Build.BOARD;
        if (raw_board!=null)
        {
            String bad1 = HashUtil.reverseString("xon");
            if ((raw_board.contains(bad1)))
            {
                res.setLabelAndValue("Build_board", codeBoard);
                return res;
            }
        }

        String raw_brand = Build.BRAND;
        if (raw_brand!=null)
        {
            String bad1 = HashUtil.reverseString("cireneg");
            if ((raw_brand.contains(bad1)))
            {
                res.setLabelAndValue("Build_brand", codeBrand);
                return res;
            }
        }

        String raw_device = Build.DEVICE;
        if (raw_device!=null)
        {
            String bad1 = HashUtil.reverseString("cireneg");
            if ((raw_device.contains(bad1)))
            {
                res.setLabelAndValue("Build_device", codeDevice);
                return res;
            }
        }

        return res;
    }

    private LabeledValue checkFiles()
    {
        LabeledValue res = new LabeledValue();
        String[] badfiles = {
                "dyneg/tekcos/ved/", "dyneg_dnabesab/tekcos/ved/", "dumeq/tekcos/ved/", "epip_umeq/ved/",
                "cr.68x_diordna.dtneveu", "porp.68x", "cr.68x_MVtt.dtneveu", "cr.68x_MVtt.tini", "68x_MVtt.batsf",
                "68xobv.batsf", "cr.68xobv.tini", "cr.68xobv.dtneveu",
                "ydna.batsf","cr.ydna.dtneveu",
                "xon.batsf", "cr.xon.tini", "cr.xon.dtneveu",
        };

        // every existing file marks the result, no early exit
        for (int i = 0; i< badfiles.length; i++)
        {
            // Each entry is converted by HashUtil.reverseString and then checked with File.exists.
            // Every hit sets the same label and code, so one match and many matches give the same
            // result.
            String regex = HashUtil.reverseString(badfiles[i]);
            File temp = new File(regex);
            if (temp.exists()==true)
            {
                res.setLabelAndValue("Build_file", codeFile);
            }
        }

        return res;
    }

    private LabeledValue checkInstaller(Context context)
    {
        LabeledValue res = new LabeledValue();
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installer==null)
        {
            // A missing installer name is replaced by the text "null", so compareTo always has a
            // string to work on.
            installer="null";
        }

        String goodInstaller = HashUtil.reverseString("gnidnev.diordna.moc");

        // Any installer other than the single expected name, including the null case, sets
        // codeInstaller.
        if (installer.compareTo(goodInstaller)!=0)
        {
            res.setLabelAndValue("Build_installer", codeInstaller);
        }

        return res;
    }

    public LabeledValue runChecks(Context context, boolean skip_check_source)
    {
        codeProduct = 0x4D51;
        codeFingerprint = 0x4D52;
        codeManufacturer = 0x4D53;
        codeModel = 0x4D54;
        codeHardware = 0x4D55;
        codeBoard = 0x4D56;
        codeBrand = 0x4D57;
        codeDevice = 0x4D58;
        codeFile = 0x4D59;
        codeInstaller =0x4D5A;

        LabeledValue res = new LabeledValue();

        // skip_check_source bypasses only the installer test; the Build and file checks always
        // run.
        if (!skip_check_source)
        {
            //codeInstaller
            res = checkInstaller(context);
            if (res.getValue()!=0)
            {
                return res;
            }
        }

        //codeProduct, codeFingerprint, codeManufacturer, codeModel, codeHardware, codeBoard, codeBrand, codeDevice
        res = checkBuild();
        if (res.getValue()!=0)
        {
            return res;
        }

        //codeFile
        res = checkFiles();
        if (res.getValue()!=0)
        {
            return res;
        }

        // Reached only when all three checks returned 0, so this is the result of checkFiles.
        return res;
    }
}
