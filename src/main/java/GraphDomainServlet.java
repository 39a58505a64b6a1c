import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;

public class GraphDomainServlet extends HttpServlet
{
    public boolean needStart=true;

    public static String host="graphhost";

    // server for client applet(s)
    public static final String DEFAULT_RMI = "rmi://" +host + ".example:4444/GraphDomain";

    // server for http connection(s)
    public static final String DEFAULT_JAVASERVER = "http://" +host + ".example:8888/";

    public static final String DEFAULT_ROOTGRAPH = "http://" +host + ".example:8888/" + "0";

    public static final String DEFAULT_SOURCE = "http://" +host + ".example:8888/file/GraphApplet/";

    public static final String CUSTOM = "";
    public static final String URL_PARAM = "URL";
    public static final String PASS_PARAM = "value";	    // password
    
    GraphStore graphstore;

    public ServletContext sc;
    public String rootDir;

    public void init(ServletConfig conf) throws ServletException 
    {
	super.init(conf);
	System.out.println("GraphDomain Servlet initialized!");
	sc=getServletContext();
	rootDir=sc.getRealPath("GraphApplet")+"/";
	System.out.println("Root Directory of GraphDomain is:"+rootDir);

	// register the local server for the first time now that it is running
	System.out.println("This is the first time loading this servlet.");
	try{
	    initGraphDomain("");
	}catch(Exception e){
	    System.out.println("SERIOUS PROBLEM. GRAPH DOMAIN NOT INITIALIZED!");
	    // without a store no request can be served; a name not bound leaves the content served
	    if(graphstore==null) throw new ServletException("Graph Domain not initialized", e);
	}
    }

    public void requestFail(PrintWriter out, String s){
	String content=new String("<HTML><head><title>Request Fail!</title></head><BODY><h1>Request Fail in Graph Domain <br>ERROR TYPE:" + s + "</h1> </BODY></HTML>");
        out.println(content);
	out.close();
	return;
    }

    public void register(PrintWriter out, String oldurl){
	out.println("<HTML><head><title>Registration</title></head><BODY><h1>Registration!</h1>");
	out.println("<applet code='registerApplet.class' codebase="+GraphDomainServlet.DEFAULT_SOURCE +
		    "  width='200' height='100'>");
	out.println("<PARAM NAME=URL  VALUE="+oldurl+" > ");
	out.println("</applet>");
	out.println("</BODY></HTML>");
	out.close();
	return;
    }
	
    /** Service request handler that writes content through a PrintWriter. */
    public void serviceText(ServletRequest req, ServletResponse res) 
	throws ServletException, IOException {
	System.out.println("Graph Domain Servlet Request**********");
	HttpServletRequest httpreq = (HttpServletRequest)req;
	PrintWriter out = new PrintWriter(res.getOutputStream());

	String pathInfo = httpreq.getPathInfo();
	// extract oid from oid string
	long oid;
	String keyStr=null;
	String oidStr=null;
	boolean haveRegister=true;

	res.setContentType("text/html");

	try{
	    if(!pathInfo.equals("/")){
		oidStr = pathInfo.substring(1,17);
		oid = java.lang.Long.parseLong(oidStr,16);
		System.out.println("in servlet. service OID Str:"+oidStr);
	    }else{
		oid=0;		// root graph
	    }
	}catch(StringIndexOutOfBoundsException se){
	    requestFail(out,"OID ERROR");
	    return;
	}catch(NumberFormatException ne){
	    System.out.println("Invalid Request(OID Error)");
	    requestFail(out,"Invalid Request(OID Error)");
	    return;
	}

	// cut KEY as well, if necessary
	try{
	    keyStr=pathInfo.substring(17);
	    System.out.println("Key Str:"+keyStr);
	    if(keyStr.equals("")){
		oid -= oid%65536;
		System.out.println("in servlet. service modified OID for graph:"+oid);
		haveRegister=false;
	    }else{		// has register
		haveRegister=true;
	    }
	    
	}catch(StringIndexOutOfBoundsException se){
	    // no register or not graph
	    haveRegister=false;
	}

	// figure out range of graph
	long gv=(oid/(16*16*16*16))%(16*16*16*16);
	long cv=oid%(16*16*16*16);
	long graphOid = (gv)*(16*16*16*16);

	if(cv==0){
	    // get path to Applet and run Applet if not already running in BROWSER
	    System.out.println("begin returnning applet page");
	    out.println("<html>");
	    out.println("<head><title>Graph Domain System</title></head>");
	    out.println("<body>");
	    out.println("<Center><h3> Welcome to a Next Generation Web Server(WWWNG)</h3>");
	    out.println("Version 1.0<br>");
	    out.println("<APPLET code=GraphApplet.class codebase=" + DEFAULT_SOURCE + " WIDTH=100 HEIGHT=100 >");
	    out.println("<PARAM NAME=GRAPHDOMAIN VALUE=" + DEFAULT_RMI + " > ");
	    out.println("<PARAM NAME=JAVASERVER  VALUE=" + DEFAULT_JAVASERVER + " > ");
	    out.println("<PARAM NAME=ROOTGRAPH  VALUE=" + DEFAULT_JAVASERVER + java.lang.Long.toString(graphOid,16) + " > ");
	    out.println("</APPLET></Center>");
	    out.println("</body></html>");
	}else{

	    // read content from storage and send to client
	    try{    
		System.out.println("Enter Graph Content handling...");
		if(!haveRegister){
		    System.out.println("Content Request From Web Browser");
		    String url=new String(DEFAULT_JAVASERVER + pathInfo.substring(1));
		    if(graphstore.adminEngine.graphWorldUsable(oid, GDPermissionImpl.READ)){
			graphstore.showTextToBrowser(oid, new UserID("alluser","alluser"), out);
		    }else{	// need register. key is empty.
			register(out, url);
		    }
		}else{		// has register
		    String passwd = req.getParameter(PASS_PARAM);
		    if(passwd!=null){
			//decrypt user id and pass
			passwd = StrLock.decript(passwd);
			keyStr = StrLock.decript(keyStr);
			graphstore.showTextToBrowser(oid, new UserID(keyStr,passwd), out);
		    }else{
			String name=StrLock.decript(keyStr);
			graphstore.showTextToBrowser(oid, name, out);
		    }
                }
	    }catch(DomainException e){
		requestFail(out,e.getMessage());
	    }

	}
	out.flush();
	out.close();
	return;
	}   

    /** Service request handler for the graph domain servlet. */
    public void service(ServletRequest req, ServletResponse res) 
	throws ServletException, IOException {
	System.out.println("Graph Domain Servlet Request**********");
	HttpServletRequest httpreq = (HttpServletRequest)req;
	OutputStream binaryOutput = res.getOutputStream();
	PrintWriter lineOutput = new PrintWriter(res.getOutputStream());

	String pathInfo = httpreq.getPathInfo();
	// extract oid from oid string
	long oid;
	String keyStr=null;
	String oidStr=null;
	boolean haveRegister=true;

	res.setContentType("text/html");

	try{
	    if(!pathInfo.equals("/")){
		oidStr = pathInfo.substring(1,17);
		oid = java.lang.Long.parseLong(oidStr,16);
		System.out.println("in servlet. service OID Str:"+oidStr);
	    }else{
		oid=0;		// root graph
	    }
	}catch(StringIndexOutOfBoundsException se){
	    requestFail(lineOutput,"OID ERROR");
	    return;
	}catch(NumberFormatException ne){
	    System.out.println("Invalid Request(OID Error)");
	    requestFail(lineOutput,"Invalid Request(OID Error)");
	    return;
	}

	// cut KEY as well, if necessary
	try{
	    keyStr=pathInfo.substring(17);
	    System.out.println("Key Str:"+keyStr);
	    if(keyStr.equals("")){
		haveRegister=false;
	    }else{		// has register
		haveRegister=true;
	    }
	    
	}catch(StringIndexOutOfBoundsException se){
	    // no register or not graph
	    haveRegister=false;
	}

	// figure out range of graph
	long gv=(oid/(16*16*16*16))%(16*16*16*16);
	long cv=oid%(16*16*16*16);
	long graphOid = (gv)*(16*16*16*16);

	// NOTE: test if graph or content
	if((cv%2)==0){
	    // get path to Applet and run Applet if not already running in BROWSER
	    System.out.println("begin returnning applet page");
	    lineOutput.println("<html>");
	    lineOutput.println("<head><title>Graph Domain System</title></head>");
	    lineOutput.println("<body>");
	    lineOutput.println("<Center><h3> Welcome to a Next Generation Web Server(WWWNG)</h3>");
	    lineOutput.println("Version 1.0<br>");
	    lineOutput.println("<APPLET code=GraphApplet.class codebase=" + DEFAULT_SOURCE + " WIDTH=100 HEIGHT=100 >");
	    lineOutput.println("<PARAM NAME=GRAPHDOMAIN VALUE=" + DEFAULT_RMI + " > ");
	    lineOutput.println("<PARAM NAME=JAVASERVER  VALUE=" + DEFAULT_JAVASERVER + " > ");
	    lineOutput.println("<PARAM NAME=ROOTGRAPH  VALUE=" + DEFAULT_JAVASERVER + java.lang.Long.toString(graphOid,16) + " > ");
	    lineOutput.println("</APPLET></Center>");
	    lineOutput.println("</body></html>");
	}else{

	    try{    
		System.out.println("Enter Graph Content handling...");
		if(!haveRegister){
		    System.out.println("Content Request From Web Browser");
		    String url=new String(DEFAULT_JAVASERVER + pathInfo.substring(1));
		    if(graphstore.adminEngine.graphWorldUsable(oid, GDPermissionImpl.READ)){
			graphstore.showContentToBrowser(oid, new UserID("alluser","alluser"), binaryOutput, lineOutput);
		    }else{	// need register. key is empty.
			register(lineOutput, url);
		    }
		}else{		// has register
		    String passwd = req.getParameter(PASS_PARAM);
		    if(passwd!=null){
			//decrypt user id and pass
			passwd = StrLock.decript(passwd);
			keyStr = StrLock.decript(keyStr);
			graphstore.showContentToBrowser(oid, new UserID(keyStr,passwd), binaryOutput, lineOutput);
		    }else{
			String name=StrLock.decript(keyStr);
			graphstore.showContentToBrowser(oid, name, binaryOutput, lineOutput);
		    }
                }
	    }catch(DomainException e){
		requestFail(lineOutput,e.getMessage());
	    }

	}
	lineOutput.flush();
	lineOutput.close();
	return;
	}   

	
    private void initGraphDomain(String s) throws SecurityException,RemoteException,DomainException,Exception{
	try{
	    String host=new String(InetAddress.getLocalHost().getHostName());
	    String serverAddr=new String(DEFAULT_RMI);
	    try{//only rebind if not registered. not to fail operation and rebind.
		Naming.lookup(serverAddr);
		needStart=false;
	    }catch(RemoteException e3){
		System.out.println("NAMING SERVER NOT RUNNING!");
		needStart=false;
	    }catch(NotBoundException e2){
		needStart=true;
	    }

	    // the store serves this servlet's content even where it does not take the name
	    try{
		graphstore = new GraphStore(serverAddr,rootDir);	    
	    }catch(DomainException e){
		System.out.println("Graph Domain: Graph Store set up failure");
		throw e;
	    }

	    if (!needStart) return; // already run, or no registry to bind in.
	    needStart = false;

	    System.out.println("Graph Domain built successfully");	    
	    Naming.rebind(serverAddr,graphstore);
	    System.out.println("Graph Domain Server successfullly bound in registry\n");
	}catch (Exception e){
	    System.out.println("Graph Domain err: " + e.getMessage());
	    e.printStackTrace();
	    System.out.flush();
	    throw e;
	}
    }


    public String getServletInfo()
    {
	return "Graph Domain System v0.01";
    }
}
