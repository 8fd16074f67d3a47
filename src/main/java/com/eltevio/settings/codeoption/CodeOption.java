/*
 * Holds one settings object per barcode symbology in public fields and handles them as a single
 * unit. The no-argument constructor fills every field through setDefault. clone returns a copy
 * whose per-symbology objects are each cloned separately. The Parcel constructor and writeToParcel
 * carry the whole set across an Android Parcel in one fixed field order. The nested LengthControl
 * enum is shared by the symbology classes that store a length mode, and those classes write it
 * into parcels as its integer id.
 */
package com.eltevio.settings.codeoption;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and mutable, so callers can read or replace any symbology object directly.
 * clone calls clone on every field, so each field must be non-null when a copy is made.
 */
public class CodeOption implements Cloneable, Parcelable {

    // ***** variables *****
    public AustralianPostal australianPostal;
    /**
     * Every symbology field appears in the same alphabetical order in setDefault, clone, the
     * Parcel constructor and writeToParcel. The last two must stay aligned field for field,
     * because the parcel carries no field names.
     */
    public Aztec aztec;
    public ChinesePostMatrix2of5 chinesePostMatrix2of5;
    public ChineseSensibleCode chineseSensibleCode;
    public Codabar codabar;
    public CodaBlockF codaBlockF;
    public Code11 code11;
    public Code39 code39;
    public Code93 code93;
    public Code128 code128;
    public DataMatrix dataMatrix;
    public DotCode dotCode;
    public Ean8 ean8;
    public Ean13 ean13;
    public Gs1_128 gs1_128;
    public Gs1Composite gs1Composite;
    public Gs1Databar gs1Databar;
    public IATA iata;
    public Industrial2of5 industrial2of5;
    public IntelligentMailBarcode intelligentMailBarcode;
    public Interleaved2of5 interleaved2of5;
    public JapanesePostal japanesePostal;
    public KoreanPostalAuthority koreanPostalAuthority;
    public MailMark4StatePostal mailMark4StatePostal;
    public Matrix2of5 matrix2of5;
    public MaxiCode maxiCode;
    public MicroPdf417 microPdf417;
    public MicroQr microQr;
    public MsiPlessey msiPlessey;
    public NetherlandsKixCode netherlandsKixCode;
    public Pdf417 pdf417;
    public Planet planet;
    public Postnet postnet;
    public QrCode qrCode;
    public SCode sCode;
    public Telepen telepen;
    public Trioptic trioptic;
    public UkPlessey ukPlessey;
    public UkPostal ukPostal;
    public UpcA upcA;
    public UpcE upcE;

    // ***** methods *****
    public CodeOption() {
        // Delegating to setDefault means a freshly built object starts with no null symbology
        // field.
        setDefault();
    }

    /**
     * Replaces every field with a new object from that class's no-argument constructor instead of
     * resetting the existing objects in place. Any other code that still holds a reference to an
     * old object keeps seeing its old values.
     */
    public void setDefault() {
        australianPostal = new AustralianPostal();
        aztec = new Aztec();
        chinesePostMatrix2of5 = new ChinesePostMatrix2of5();
        chineseSensibleCode = new ChineseSensibleCode();
        codabar = new Codabar();
        codaBlockF = new CodaBlockF();
        code11 = new Code11();
        code39 = new Code39();
        code93 = new Code93();
        code128 = new Code128();
        dataMatrix = new DataMatrix();
        dotCode = new DotCode();
        ean8 = new Ean8();
        ean13 = new Ean13();
        gs1_128 = new Gs1_128();
        gs1Composite = new Gs1Composite();
        gs1Databar = new Gs1Databar();
        iata = new IATA();
        industrial2of5 = new Industrial2of5();
        intelligentMailBarcode = new IntelligentMailBarcode();
        interleaved2of5 = new Interleaved2of5();
        japanesePostal = new JapanesePostal();
        koreanPostalAuthority = new KoreanPostalAuthority();
        mailMark4StatePostal = new MailMark4StatePostal();
        matrix2of5 = new Matrix2of5();
        maxiCode = new MaxiCode();
        microPdf417 = new MicroPdf417();
        microQr = new MicroQr();
        msiPlessey = new MsiPlessey();
        netherlandsKixCode = new NetherlandsKixCode();
        pdf417 = new Pdf417();
        planet = new Planet();
        postnet = new Postnet();
        qrCode = new QrCode();
        sCode = new SCode();
        telepen = new Telepen();
        trioptic = new Trioptic();
        ukPlessey = new UkPlessey();
        ukPostal = new UkPostal();
        upcA = new UpcA();
        upcE = new UpcE();
    }

    @Override
    public CodeOption clone() throws CloneNotSupportedException {
        // super.clone copies only the field references, so the copy would share each symbology
        // object with the original. The lines below replace each reference with that object's own
        // clone, so edits to one side's settings do not show up on the other.
        CodeOption object = (CodeOption) super.clone();
        // If any field has been set to null from outside, the matching clone call throws
        // NullPointerException and no copy is returned.
        object.australianPostal = this.australianPostal.clone();
        object.aztec = this.aztec.clone();
        object.chinesePostMatrix2of5 = this.chinesePostMatrix2of5.clone();
        object.chineseSensibleCode = this.chineseSensibleCode.clone();
        object.codabar = this.codabar.clone();
        object.codaBlockF = this.codaBlockF.clone();
        object.code11 = this.code11.clone();
        object.code39 = this.code39.clone();
        object.code93 = this.code93.clone();
        object.code128 = this.code128.clone();
        object.dataMatrix = this.dataMatrix.clone();
        object.dotCode = this.dotCode.clone();
        object.ean8 = this.ean8.clone();
        object.ean13 = this.ean13.clone();
        object.gs1_128 = this.gs1_128.clone();
        object.gs1Composite = this.gs1Composite.clone();
        object.gs1Databar = this.gs1Databar.clone();
        object.iata = this.iata.clone();
        object.industrial2of5 = this.industrial2of5.clone();
        object.intelligentMailBarcode = this.intelligentMailBarcode.clone();
        object.interleaved2of5 = this.interleaved2of5.clone();
        object.japanesePostal = this.japanesePostal.clone();
        object.koreanPostalAuthority = this.koreanPostalAuthority.clone();
        object.mailMark4StatePostal = this.mailMark4StatePostal.clone();
        object.matrix2of5 = this.matrix2of5.clone();
        object.maxiCode = this.maxiCode.clone();
        object.microPdf417 = this.microPdf417.clone();
        object.microQr = this.microQr.clone();
        object.msiPlessey = this.msiPlessey.clone();
        object.netherlandsKixCode = this.netherlandsKixCode.clone();
        object.pdf417 = this.pdf417.clone();
        object.planet = this.planet.clone();
        object.postnet = this.postnet.clone();
        object.qrCode = this.qrCode.clone();
        object.sCode = this.sCode.clone();
        object.telepen = this.telepen.clone();
        object.trioptic = this.trioptic.clone();
        object.ukPlessey = this.ukPlessey.clone();
        object.ukPostal = this.ukPostal.clone();
        object.upcA = this.upcA.clone();
        object.upcE = this.upcE.clone();
        return object;
    }

    // ***** parcelable *****
    private CodeOption(Parcel in) {
        // Reads the nested objects in exactly the order writeToParcel wrote them. Adding, removing
        // or reordering a field on only one side makes every later read pick up the wrong object.
        // Each read passes the class loader of the expected class so the object's CREATOR can be
        // found. setDefault is not called here, so each field holds whatever the parcel supplies.
        this.australianPostal = in.readParcelable(AustralianPostal.class.getClassLoader());
        this.aztec = in.readParcelable(Aztec.class.getClassLoader());
        this.chinesePostMatrix2of5 = in.readParcelable(ChinesePostMatrix2of5.class.getClassLoader());
        this.chineseSensibleCode = in.readParcelable(ChineseSensibleCode.class.getClassLoader());
        this.codabar = in.readParcelable(Codabar.class.getClassLoader());
        this.codaBlockF = in.readParcelable(CodaBlockF.class.getClassLoader());
        this.code11 = in.readParcelable(Code11.class.getClassLoader());
        this.code39 = in.readParcelable(Code39.class.getClassLoader());
        this.code93 = in.readParcelable(Code93.class.getClassLoader());
        this.code128 = in.readParcelable(Code128.class.getClassLoader());
        this.dataMatrix = in.readParcelable(DataMatrix.class.getClassLoader());
        this.dotCode = in.readParcelable(DotCode.class.getClassLoader());
        this.ean8 = in.readParcelable(Ean8.class.getClassLoader());
        this.ean13 = in.readParcelable(Ean13.class.getClassLoader());
        this.gs1_128 = in.readParcelable(Gs1_128.class.getClassLoader());
        this.gs1Composite = in.readParcelable(Gs1Composite.class.getClassLoader());
        this.gs1Databar = in.readParcelable(Gs1Databar.class.getClassLoader());
        this.iata = in.readParcelable(IATA.class.getClassLoader());
        this.industrial2of5 = in.readParcelable(Industrial2of5.class.getClassLoader());
        this.intelligentMailBarcode = in.readParcelable(IntelligentMailBarcode.class.getClassLoader());
        this.interleaved2of5 = in.readParcelable(Interleaved2of5.class.getClassLoader());
        this.japanesePostal = in.readParcelable(JapanesePostal.class.getClassLoader());
        this.koreanPostalAuthority = in.readParcelable(KoreanPostalAuthority.class.getClassLoader());
        this.mailMark4StatePostal = in.readParcelable(MailMark4StatePostal.class.getClassLoader());
        this.matrix2of5 = in.readParcelable(Matrix2of5.class.getClassLoader());
        this.maxiCode = in.readParcelable(MaxiCode.class.getClassLoader());
        this.microPdf417 = in.readParcelable(MicroPdf417.class.getClassLoader());
        this.microQr = in.readParcelable(MicroQr.class.getClassLoader());
        this.msiPlessey = in.readParcelable(MsiPlessey.class.getClassLoader());
        this.netherlandsKixCode = in.readParcelable(NetherlandsKixCode.class.getClassLoader());
        this.pdf417 = in.readParcelable(Pdf417.class.getClassLoader());
        this.planet = in.readParcelable(Planet.class.getClassLoader());
        this.postnet = in.readParcelable(Postnet.class.getClassLoader());
        this.qrCode = in.readParcelable(QrCode.class.getClassLoader());
        this.sCode = in.readParcelable(SCode.class.getClassLoader());
        this.telepen = in.readParcelable(Telepen.class.getClassLoader());
        this.trioptic = in.readParcelable(Trioptic.class.getClassLoader());
        this.ukPlessey = in.readParcelable(UkPlessey.class.getClassLoader());
        this.ukPostal = in.readParcelable(UkPostal.class.getClassLoader());
        this.upcA = in.readParcelable(UpcA.class.getClassLoader());
        this.upcE = in.readParcelable(UpcE.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeParcelable records each object's class name ahead of its data, which lets
        // readParcelable rebuild the right type. flags is passed through unchanged to every nested
        // object.
        out.writeParcelable(australianPostal, flags);
        out.writeParcelable(aztec, flags);
        out.writeParcelable(chinesePostMatrix2of5, flags);
        out.writeParcelable(chineseSensibleCode, flags);
        out.writeParcelable(codabar, flags);
        out.writeParcelable(codaBlockF, flags);
        out.writeParcelable(code11, flags);
        out.writeParcelable(code39, flags);
        out.writeParcelable(code93, flags);
        out.writeParcelable(code128, flags);
        out.writeParcelable(dataMatrix, flags);
        out.writeParcelable(dotCode, flags);
        out.writeParcelable(ean8, flags);
        out.writeParcelable(ean13, flags);
        out.writeParcelable(gs1_128, flags);
        out.writeParcelable(gs1Composite, flags);
        out.writeParcelable(gs1Databar, flags);
        out.writeParcelable(iata, flags);
        out.writeParcelable(industrial2of5, flags);
        out.writeParcelable(intelligentMailBarcode, flags);
        out.writeParcelable(interleaved2of5, flags);
        out.writeParcelable(japanesePostal, flags);
        out.writeParcelable(koreanPostalAuthority, flags);
        out.writeParcelable(mailMark4StatePostal, flags);
        out.writeParcelable(matrix2of5, flags);
        out.writeParcelable(maxiCode, flags);
        out.writeParcelable(microPdf417, flags);
        out.writeParcelable(microQr, flags);
        out.writeParcelable(msiPlessey, flags);
        out.writeParcelable(netherlandsKixCode, flags);
        out.writeParcelable(pdf417, flags);
        out.writeParcelable(planet, flags);
        out.writeParcelable(postnet, flags);
        out.writeParcelable(qrCode, flags);
        out.writeParcelable(sCode, flags);
        out.writeParcelable(telepen, flags);
        out.writeParcelable(trioptic, flags);
        out.writeParcelable(ukPlessey, flags);
        out.writeParcelable(ukPostal, flags);
        out.writeParcelable(upcA, flags);
        out.writeParcelable(upcE, flags);
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this public static field named CREATOR when it rebuilds a CodeOption from a
     * parcel. createFromParcel defers to the private Parcel constructor, and newArray only
     * allocates an array whose elements are null.
     */
    public static final Parcelable.Creator<CodeOption> CREATOR = new Parcelable.Creator<CodeOption>() {

        @Override
        public CodeOption createFromParcel(Parcel in) {
            return new CodeOption(in);
        }

        @Override
        public CodeOption[] newArray(int size) {
            return new CodeOption[size];
        }
    };

    // ***** enum *****
    public enum LengthControl  implements Cloneable {

        /**
         * Each constant carries the integer id that the symbology classes write to a Parcel
         * instead of the enum itself. The ids run 0 to 3 and must stay unique, because
         * valueOf(int) returns the first constant whose id matches.
         */
        NO_CHECK(0x00),
        ONE_FIXED(0x01),
        TWO_FIXED(0x02),
        RANGE(0x03);

        /**
         * Set once in the constructor and returned by getId whenever the mode is parceled.
         */
        private final int id;

        LengthControl(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Finds a constant by a linear scan over values(). For example, valueOf(3) returns RANGE,
         * while valueOf(4) or any negative id throws IllegalArgumentException, which surfaces
         * while a symbology object is being read from a parcel. This int overload sits beside the
         * compiler-generated valueOf(String), which still looks constants up by name.
         */
        public static LengthControl valueOf(int id) {
            for (LengthControl lengthControl : values()) {
                if (lengthControl.getId() == id) {
                    return lengthControl;
                }
            }
            throw new IllegalArgumentException("no such enum object for the id: " + id);
        }
    }
}
