/*
 * Holds the name, path and local path of an item's HTML, CSS and JavaScript file, as nine String
 * fields in three matching groups.
 */
package com.velverio.patron;

public class ItemFileInfo {

    public String szHtmlFileName;
    public String szHtmlFilePath;
    public String szHtmlLocalPath;

    public String szCssFileName;
    public String szCssFilePath;
    public String szCssLocalPath;

    public String szJsFileName;
    public String szJsFilePath;
    public String szJsLocalPath;

    /**
     * Passes all nine fields through CommApp.ReplaceNullsWithEmpty and stores each result back,
     * group by group in declaration order.
     */
    public void ApplyItemFileInfoNullCheck()
    {
        this.szHtmlFileName = CommApp.ReplaceNullsWithEmpty(this.szHtmlFileName);
        this.szHtmlFilePath = CommApp.ReplaceNullsWithEmpty(this.szHtmlFilePath);
        this.szHtmlLocalPath = CommApp.ReplaceNullsWithEmpty(this.szHtmlLocalPath);

        this.szCssFileName = CommApp.ReplaceNullsWithEmpty(this.szCssFileName);
        this.szCssFilePath = CommApp.ReplaceNullsWithEmpty(this.szCssFilePath);
        this.szCssLocalPath = CommApp.ReplaceNullsWithEmpty(this.szCssLocalPath);

        this.szJsFileName = CommApp.ReplaceNullsWithEmpty(this.szJsFileName);
        this.szJsFilePath = CommApp.ReplaceNullsWithEmpty(this.szJsFilePath);
        this.szJsLocalPath = CommApp.ReplaceNullsWithEmpty(this.szJsLocalPath);
    }

}
