package com.cylezo.ztlt.global;

public class ConstantsZtlt {
    public static class Url
    {
         public static String BaseUrl                		= "http://www.platform.example/";
         public static String ParkUrl						= "http://park.platform.example/";
         static    String ClientUrl            				= "http://www.platform.example/";	// 客户端客服
        public static final String    TmsUrl                = "http://park.platform.example/";		//TMS运输平台

        public static final String    BlueCouponUrl        	= "http://ecard.platform.example/";
    }



    public static class JdPush{
	    public static final String PUSH_AUTHORITY = "com.cylezo.ztlt.provider.pushmsg";
    }

}
