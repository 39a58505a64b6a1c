import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

// Standalone RMI server: it has GraphStore to handle all rmi calls.
public class GraphDomain{
    
	private String serverAddr = new String("");
	GraphStore graphStore;	    

	public GraphDomain(String s) throws SecurityException, RemoteException, DomainException{
		serverAddr = s;		    
		try{
			graphStore = new GraphStore(serverAddr,"");	    
		}catch(DomainException e){
			System.out.println("Graph Domain: Graph Store set up failure");
			throw e;
		}
	}

	public String getServerAddr(){
	    	return serverAddr;
	}

    public static void main(String s[])
    {
		System.setSecurityManager (new RMISecurityManager ());
		try{
			String host = new String(InetAddress.getLocalHost().getHostName());
			
			GraphDomain gd = new GraphDomain(GraphDomainServlet.DEFAULT_RMI);	    
			System.out.println("GraphDomain built successfully");	    
			Naming.rebind(gd.getServerAddr(), gd.graphStore);
			System.out.println("Bound to:" + gd.getServerAddr() );
			System.out.println("GraphDomain Server successfullly bound in registry\n");
		}catch (Exception e){
			System.out.println("Graph Domain err: " + e.getMessage());
			e.printStackTrace();
		}
    }

}
