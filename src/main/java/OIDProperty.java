/*
 * Holds the bit widths of the four OID fields and derives the divisors OIDFactory uses to pack and
 * split OIDs. With the default widths of 16 each, hostBegin is 2^48, partBegin is 2^32 and
 * graphBegin is 2^16, so each field takes four hex digits.
 */
import java.io.Serializable;

class OIDProperty implements Serializable{
    //default values for all length
    public static final int DEFAULT_HOST_LEN=16;
    public static final int DEFAULT_USER_LEN=16;
    public static final int DEFAULT_GRAPH_LEN=16;
    public static final int DEFAULT_OBJECT_LEN=16;
    public static final int LENGTH=64;      //OID size (bit as unit)
    //length of bit for all parts
    public int hostLength;
    public int partLength;
    public int graphLength;
    public int objectLength;

    public long hostBegin; //used for building and splitting OID values
    public long partBegin;

    public long graphBegin;

    
    public OIDProperty() {
	hostLength=DEFAULT_HOST_LEN;
	partLength=DEFAULT_USER_LEN;
	graphLength=DEFAULT_GRAPH_LEN;
	objectLength=DEFAULT_OBJECT_LEN;
	try {
	    // Host bits sit at the top of the 64, partition bits sit just below them, and graphBegin
	    // counts up from the object field at the bottom.
	    hostBegin=(long)Math.pow(2,LENGTH-hostLength);
	    partBegin=
		(long)Math.pow(2,LENGTH-hostLength-partLength);
	    graphBegin=(long)Math.pow(2,objectLength);
	}
	catch (ArithmeticException e) {
	    System.out.println("Mask Building error!");
	}
    }

    public OIDProperty(int host, int part, int graph, int object) {
	hostLength=host;
	partLength=part;
	graphLength=graph;
	objectLength=object;
	try {
	    hostBegin=(long)Math.pow(2,LENGTH-hostLength);
	    partBegin=
		(long)Math.pow(2,LENGTH-hostLength-partLength);
	    graphBegin=(long)Math.pow(2,objectLength);
	}
	catch (ArithmeticException e) {
	    System.out.println("Mask Building error!");
	}
    }

    
    
}
