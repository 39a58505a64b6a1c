/**
 * Encodes each character as its code plus OFFSET, written as four lowercase hex digits; e.g. 'A'
 * (65) becomes 2062, which is 80e, padded to 080e. Decoding reads four-digit chunks and subtracts
 * OFFSET. A character whose shifted code needs five digits hits the caught substring exception and
 * is skipped. Any trailing chunk shorter than four digits is ignored.
 */
public class StrLock{
    public static int OFFSET=1997;
    public static String toStr(long value) {
	//encode the data using OFFSET
	value=value+OFFSET;
	
	String mode="0000";
	String encoded= Long.toString(value, 16);
	int padLength=4-encoded.length();
	mode=mode.substring(0,(padLength));
	encoded=mode.concat(encoded);
	return encoded;
    }    
    public static long toValue(String charStr) {
	long value=Long.parseLong(charStr, 16);
	value=value-OFFSET;
	return value;
    }    
    public static String encript(String source) {
	   //input passwd, return locked passwd
	   String target=new String("");
	   for(int count=0;count<source.length();count++)
	       try {
		   long temp=source.charAt(count);
		   target=target.concat(toStr(temp));
	       }
	       catch(StringIndexOutOfBoundsException e) {
	       }
	   return target;
    }

    public static String decript(String source) {
	//input locked passwd, return passwd
	int head=0;
	int tail=4;
	String target=new String("");
try {
	while ( tail<=source.length()) {
	    String sub=source.substring(head,tail);
	    long value=toValue(sub);
	    target=target+((char)value);
	    
	    head=head+4;
	    tail=tail+4;
	    
	}
}
catch(StringIndexOutOfBoundsException e) {
}
  	   return target;
    }    

}
