/*
 * Turns a parameter string of feature records into a DeviceAppFeatures object that has one DAF
 * field per known feature. GetDeviceAppFeatures splits the input on '~' into records, and splits
 * each record on '|' into name, flag, value and message. From those parts it builds a fresh DAF
 * and stores it in the field whose feature name matches exactly. Fields not named in the input
 * keep the defaults made at construction, so a blank or null input still yields an object with
 * every field set.
 */
package com.velverio.patron;

public class DeviceAppFeatures {

    /**
     * These are the defaults used when the input has no record for a feature. Each comes from the
     * DAF constructor, so FLAG is false except for EnablePoints and PATRONTIER, and Name stays
     * empty.
     */
    public DAF BookOnline = new DAF("BookOnline");
    public DAF ContactUs = new DAF("ContactUs ");
    public DAF UpdateProfile = new DAF("UpdateProfile ");
    public DAF F2 = new DAF("F2");
    public DAF F3 = new DAF("F3");
    public DAF F4 = new DAF("F4");
    public DAF Registration = new DAF("Registration");
    public DAF Beacon = new DAF("Beacon");
    public DAF F5 = new DAF("F5");
    public DAF H2 = new DAF("H2");
    public DAF EnablePoints = new DAF("EnablePoints");
    public DAF PROFILEQUICKVIEWS = new DAF("PROFILEQUICKVIEWS");
    public DAF SHARELINKS = new DAF("SHARELINKS");
    public DAF PATRONQR = new DAF("PATRONQR");
    public DAF H3 = new DAF("H3");
    public DAF H4 = new DAF("H4");
    public DAF H5 = new DAF("H5");
    public DAF MR = new DAF("MR");
    public DAF HOME = new DAF("HOME");
    public DAF GSL = new DAF("GSL");
    public DAF PATRONTIER = new DAF("PATRONTIER");
    public DAF RXSmartCode = new DAF("RXSmartCode");

    public DAF EnablePatronWallet = new DAF("EnablePatronWallet");
    public DAF AuthCode = new DAF("AuthCode");
    public DAF NewMemberCreation = new DAF("NewMemberCreation");
    public DAF H1 = new DAF("H1");
    public DAF RXSmartRedemption = new DAF("RXSmartRedemption");
    public DAF RXWheelMenu = new DAF("RXWheelMenu");
    public DAF PinValidation = new DAF("PinValidation");
    public DAF RXInbox = new DAF("RXInbox");


    /**
     * Parses ParamStr one record at a time. A later record with the same name replaces an earlier
     * one, and records with unknown names are dropped. For example, "H1|1|x|hi~Beacon|0" sets H1
     * to FLAG true, VALUE "x" and MESSAGE "hi". It sets Beacon to FLAG false, VALUE "" and the
     * prefilled message.
     */
    public static DeviceAppFeatures GetDeviceAppFeatures(String ParamStr)
    {
        DeviceAppFeatures dafObj = new DeviceAppFeatures();
        // Appending "" turns a null ParamStr into the text "null". That parses as one record named
        // "null", which matches no feature, so a null input returns all defaults instead of
        // throwing.
        String[] deviceAppFeaturesList = (ParamStr + "").split("\\~");

        for(int i=0; i<deviceAppFeaturesList.length; i++)
        {
            String itemStr = deviceAppFeaturesList[i];
            // A limit of -1 keeps trailing empty parts, so "H1|1||" gives four parts and sets
            // VALUE and MESSAGE to empty. With the default limit the empties would be dropped, and
            // MESSAGE would keep its prefilled text. The RXWheelMenu split below uses limit 4, so
            // "RXWheelMenu|1|v|a|b" yields MESSAGE "a|b".
            String[] itemAttrs =  itemStr.split("\\|", -1);

            // in case the WheelText contains '|', adding the Limit parameter to the split
            if(itemStr.startsWith("RXWheelMenu"))
                itemAttrs =  itemStr.split("\\|", 4);


            // Each record starts from DAF(""), which has FLAG false, an empty VALUE and MESSAGE
            // "Missing System Parameter: ". Parts absent from a short record keep those values.
            DAF AppFeatureItemObj =  new DAF("");
            String sztempName = "";

            if (itemAttrs.length>0)
            {
                for(int a=0; a<itemAttrs.length; a++)
                {
                    if(a == 0) {
                        sztempName = itemAttrs[a];
                        AppFeatureItemObj.Name = sztempName;
                    }
                    else if( a== 1) {
                        // Only the exact text "1" turns the flag on; "true", " 1" or an empty part
                        // all leave it false.
                        AppFeatureItemObj.FLAG = false;
                        if(itemAttrs[a].equals("1"))
                            AppFeatureItemObj.FLAG = true;

                    }
                    else if( a==2)
                        AppFeatureItemObj.VALUE = itemAttrs[a];
                    else if( a==3)
                        AppFeatureItemObj.MESSAGE = itemAttrs[a];

                }
            }

            // A record with an empty name, such as the middle one in "a~~b", is discarded.
            if(sztempName.length()> 0)
            {
                // Names are compared exactly and case-sensitively, so "h1" or "H1 " falls through
                // every branch and the default field stays in place.
                if (sztempName.equals("BookOnline"))
                    dafObj.BookOnline = AppFeatureItemObj;
                else if (sztempName.equals("ContactUs"))
                    dafObj.ContactUs = AppFeatureItemObj;
                else if (sztempName.equals("UpdateProfile"))
                    dafObj.UpdateProfile = AppFeatureItemObj;
                else if (sztempName.equals("F3"))
                    dafObj.F3 = AppFeatureItemObj;
                else if (sztempName.equals("F4"))
                    dafObj.F4 = AppFeatureItemObj;
                else if (sztempName.equals("Registration"))
                    dafObj.Registration = AppFeatureItemObj;
                else if (sztempName.equals("Beacon"))
                    dafObj.Beacon = AppFeatureItemObj;
                else if (sztempName.equals("F5"))
                    dafObj.F5 = AppFeatureItemObj;
                else if (sztempName.equals("H2"))
                    dafObj.H2 = AppFeatureItemObj;
                else if (sztempName.equals("EnablePoints"))
                    dafObj.EnablePoints = AppFeatureItemObj;
                else if (sztempName.equals("PROFILEQUICKVIEWS"))
                    dafObj.PROFILEQUICKVIEWS = AppFeatureItemObj;
                else if (sztempName.equals("SHARELINKS"))
                    dafObj.SHARELINKS = AppFeatureItemObj;
                else if (sztempName.equals("PATRONQR"))
                    dafObj.PATRONQR = AppFeatureItemObj;
                else if (sztempName.equals("H3"))
                    dafObj.H3 = AppFeatureItemObj;
                else if (sztempName.equals("H4"))
                    dafObj.H4 = AppFeatureItemObj;
                else if (sztempName.equals("H5"))
                    dafObj.H5 = AppFeatureItemObj;
                else if (sztempName.equals("MR"))
                    dafObj.MR = AppFeatureItemObj;
                else if (sztempName.equals("HOME"))
                    dafObj.HOME = AppFeatureItemObj;
                else if (sztempName.equals("GSL"))
                    dafObj.GSL = AppFeatureItemObj;
                else if (sztempName.equals("PATRONTIER"))
                    dafObj.PATRONTIER = AppFeatureItemObj;
                else if (sztempName.equals("RXSmartCode"))
                    dafObj.RXSmartCode = AppFeatureItemObj;

                else if (sztempName.equals("EnablePatronWallet"))
                    dafObj.EnablePatronWallet = AppFeatureItemObj;
                else if (sztempName.equals("AuthCode"))
                    dafObj.AuthCode = AppFeatureItemObj;
                else if (sztempName.equals("NewMemberCreation"))
                    dafObj.NewMemberCreation = AppFeatureItemObj;

                else if (sztempName.equals("H1"))
                    dafObj.H1 = AppFeatureItemObj;
                else if (sztempName.equals("F2"))
                    dafObj.F2 = AppFeatureItemObj;

                else if (sztempName.equals("RXSmartRedemption"))
                    dafObj.RXSmartRedemption = AppFeatureItemObj;
                else if (sztempName.equals("RXWheelMenu"))
                    dafObj.RXWheelMenu = AppFeatureItemObj;
                else if (sztempName.equals("PinValidation"))
                    dafObj.PinValidation = AppFeatureItemObj;
                else if (sztempName.equals("RXInbox"))
                    dafObj.RXInbox = AppFeatureItemObj;
            }
        }

        return  dafObj;
    }
}
