/*
 * Maps file extensions to a fixed set of format constants, and maps each constant to a drawable
 * for a file icon or an add-file icon. verifyFileFormat lowercases the extension and picks the
 * matching constant, falling back to OTHER. The two resource lookups then switch on that constant,
 * grouping Word, spreadsheet and image formats onto shared drawables. toString returns the stored
 * extension text, so DOCX prints as "docx". An extension must be passed without its dot, since
 * ".pdf" matches no case and yields OTHER.
 */
package com.norvaza.speech.craft.utils;

import com.norvaza.speech.craft.R;

public enum SupportFileFormat {

    DOC("doc"),
    DOCX("docx"),
    XLS("xls"),
    XLSX("xlsx"),
    PPT("ppt"),
    PDF("pdf"),
    RAR("rar"),
    ZIP("zip"),
    PNG("png"),
    JPG("jpg"),
    JPEG("jpeg"),
    BMP("bmp"),
    /**
     * OTHER is the catch-all. Its text "other" is not a case in verifyFileFormat, but that input
     * still reaches OTHER through the fallback return.
     */
    OTHER("other");

    private String mFormat;

    SupportFileFormat(String format) {
        mFormat = format;
    }

    @Override
    public String toString() {
        return mFormat;
    }

    /**
     * A null format throws NullPointerException because toLowerCase runs first. Example: "JPG"
     * becomes "jpg" and returns JPG, while "jpeg" returns the separate JPEG constant, although
     * both map to the same icon.
     */
    public static SupportFileFormat verifyFileFormat(String format) {
        switch (format.toLowerCase()) {
            case "doc":
                return DOC;
            case "docx":
                return DOCX;
            case "xls":
                return XLS;
            case "xlsx":
                return XLSX;
            case "ppt":
                return PPT;
            case "pdf":
                return PDF;
            case "rar":
                return RAR;
            case "zip":
                return ZIP;
            case "png":
                return PNG;
            case "jpg":
                return JPG;
            case "jpeg":
                return JPEG;
            case "bmp":
                return BMP;
        }
        return OTHER;
    }

    /**
     * OTHER and any constant without its own case fall to other_icon. A constant added to the enum
     * needs a case here, or it shows the generic icon.
     */
    public static int getFileResIdByFormat(SupportFileFormat format) {
        int resId;
        switch (format) {
            case DOC:
            case DOCX:
                resId = R.drawable.word_icon;
                break;
            case XLS:
            case XLSX:
                resId = R.drawable.execl_icon;
                break;
            case PPT:
                resId = R.drawable.ppt_icon;
                break;
            case PDF:
                resId = R.drawable.pdf_icon;
                break;
            case RAR:
                resId = R.drawable.rar_icon;
                break;
            case ZIP:
                resId = R.drawable.zip_icon;
                break;
            case PNG:
            case JPG:
            case JPEG:
            case BMP:
                resId = R.drawable.pic_icon;
                break;
            default:
                resId = R.drawable.other_icon;
                break;
        }
        return resId;
    }

    /**
     * Follows getFileResIdByFormat case for case, using the add_ drawables. Keep both switches in
     * step when a format is added.
     */
    public static int getAddFileResIdByFormat(SupportFileFormat format) {
        int resId;
        switch (format) {
            case DOC:
            case DOCX:
                resId = R.drawable.add_word_icon;
                break;
            case XLS:
            case XLSX:
                resId = R.drawable.add_execl_icon;
                break;
            case PPT:
                resId = R.drawable.add_ppt_icon;
                break;
            case PDF:
                resId = R.drawable.add_pdf_icon;
                break;
            case RAR:
                resId = R.drawable.add_rar_icon;
                break;
            case ZIP:
                resId = R.drawable.add_zip_icon;
                break;
            case PNG:
            case JPG:
            case JPEG:
            case BMP:
                resId = R.drawable.add_pic_icon;
                break;
            default:
                resId = R.drawable.add_other_icon;
                break;
        }
        return resId;
    }
}
