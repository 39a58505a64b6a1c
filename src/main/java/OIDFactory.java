/*
 * Hands out sequential partition and graph numbers and packs host, partition, graph and object
 * numbers into one 64-bit OID, using the bit boundaries in an OIDProperty. The get*Value methods
 * split an OID back into its fields by division and remainder. The path methods turn those fields
 * into four-hex-digit directory names such as h0001/p0002/g0003/. Counter updates are not
 * synchronized.
 */
import java.io.Serializable;

class OIDFactory implements Serializable {
    //counter used for creating next available OID
    long partitionCounter;
    /**
     * One next-graph counter per partition, indexed by partition number: 65536 slots with an
     * OIDProperty, 100 with the no-argument constructor.
     */
    long[] graphCounters;
    
    public  OIDProperty oidProperty= new OIDProperty();
    
    public OIDFactory(OIDProperty op) {
	partitionCounter=0;
	graphCounters=new long[0x10000];
	graphCounters[0]=0;
	oidProperty=op;
    }

    public OIDFactory() {
	partitionCounter=0;
	graphCounters=new long[100];
	graphCounters[0]=0;
	System.out.println("new OIDFactory");
    }

    
    public long createPartition(){
	// Clears the new partition's graph counter before handing out its number. Partitions count up
	// from 0 and must stay below the array length.
	graphCounters[(int)partitionCounter]=0;
	partitionCounter=partitionCounter+1;
	return partitionCounter-1;//start with 0
	
    }

    public void setOidProperty(OIDProperty oidproperty) {
	oidProperty=oidproperty;
    }

    
    public long createGraphOID(){
	graphCounters[0]=graphCounters[0]+1;
	return graphCounters[0]-1;//start with 0
    }
    
    /**
     * Graph numbers count up per partition: the first call for partition 3 returns 0, the next
     * returns 1.
     */
    public long createGraphOID(long part){
	graphCounters[(int)part]=graphCounters[(int)part]+1;
	return graphCounters[(int)part]-1;//start with 0
    }

    
    public  long getHostValue(long oidValue) {
	long temp=oidValue/oidProperty.hostBegin;
	return temp;
    }


    public  long getPartValue(long oidValue) {
	long temp=oidValue%oidProperty.hostBegin;
	temp=temp/oidProperty.partBegin;
	return temp;
    }

    public  long getGraphValue(long oidValue) {
	long temp=oidValue%oidProperty.partBegin;
	temp=temp/oidProperty.graphBegin;
	return temp;
    }

    public  long getContentValue(long oidValue) {
	long temp=oidValue%oidProperty.graphBegin;
	return temp;
    }

    public String getContentStr(long oidValue) {
	return toStr(getContentValue(oidValue));
    }


    
    
    public long getGraphOID(long contentoid) {
	return buildOIDvalue( getHostValue(contentoid),
			      getPartValue(contentoid),
			      getGraphValue(contentoid),
			      0);
    }

    public String buildOID(long host, long part, long graph, long object) {
	long temp=buildOIDvalue(host, part, graph, object);
	// Example with the default boundaries: host 1, part 2, graph 3 and object 4 pack to
	// 0x0001000200030004, printed as the 16-digit string 0001000200030004.
	String oidStr= Long.toString(temp, 16);
	String mode=new String("0000000000000000");
	int padLength=16-oidStr.length();
	mode=mode.substring(0,(padLength));
	oidStr=mode.concat(oidStr);
	return oidStr;
    }

    public String buildOIDstr(long oid) {
	return buildOID(getHostValue(oid),getPartValue(oid),
			getGraphValue(oid), getContentValue(oid));
    }

    
    public long buildOIDvalue(long host, long part, long graph, long object){
	long temp=host*oidProperty.hostBegin
	    +part*oidProperty.partBegin
	    +graph*oidProperty.graphBegin
	    +object;
	return temp;
	
    }

    /**
     * For that OID this gives h0001/p0002/g0003/g0003, and getContentPath gives
     * h0001/p0002/g0003/c0004.
     */
    public String getGraphPath(long oid) {
	String gStr=getGraphDir(oid);
	long gv=getGraphValue(oid);
	gStr=gStr.concat("g" + toStr(gv));
	return gStr;
    }

    public String getGraphDir(long oid) {
	long gv=getGraphValue(oid);
	long pv=getPartValue(oid);
	long hv=getHostValue(oid);
	
	String gStr="h" + toStr(hv) + "/";
	gStr=gStr.concat("p" + toStr(pv) + "/");
	gStr=gStr.concat("g" + toStr(gv) + "/");
	return gStr;
    }

    public String getPartAdminDir(long oid) {
	long hv=getHostValue(oid);
	long pv=getPartValue(oid);
	
	String gStr="h" + toStr(hv) + "/";
	gStr=gStr.concat("p" + toStr(pv) + "/");
	return gStr;
    }

    public String getPartAdminPath(long oid) {
	long hv=getHostValue(oid);
	long pv=getPartValue(oid);
	
	String gStr="h" + toStr(hv) + "/";
	gStr=gStr.concat("p" + toStr(pv) + "/");
	gStr=gStr.concat("admin");
	return gStr;
    }

    public String getContentPath(long oid) {
	String gStr=getGraphDir(oid);
	long cv=getContentValue(oid);
	gStr=gStr.concat("c" + toStr(cv));
	return gStr;
    }

    public String getAdminPath(long oid) {
	String gStr=getGraphDir(oid);
	gStr=gStr.concat("admin");
	return gStr;
    }
    



    /**
     * Always pads to four hex digits whatever length is passed; values above 0xffff make padLength
     * negative, so substring throws.
     */
    public String toStr(long value, int length) {
	String mode="0000";
	String graphStr= Long.toString(value, 16);
	int padLength=4-graphStr.length();
	mode=mode.substring(0,(padLength));
	graphStr=mode.concat(graphStr);
	return graphStr;
    }

    public String toStr(long value) {
	return toStr(value, 4);
    }    


}
