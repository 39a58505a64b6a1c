/*
 * Imports a directory tree from disk into graphs held by a domain service, then rewrites the
 * imported HTML and text so its links refer to the stored content. main runs the steps in this
 * order: construct, init (connects and registers when no service was supplied), importit (adds a
 * root node to the root graph, gives it a child graph and walks the tree), then transform. The
 * walk gives each directory a node plus its own subgraph, and each file a node plus a content
 * object. It records each file's path below the import root against its content UID in maptable,
 * and also in htmltable for htm/txt files. htmlTransform later inverts maptable and passes each
 * stored text through HtmlStringTokenizer with that mapping. Walk state is shared between calls
 * through currGraph, currNode, currURL and the xPos/yPos layout cursor.
 */
import graph.ContentObject;
import graph.Graph;
import graph.MIME_Type;
import graph.Node;

import htmlparser.HtmlStringTokenizer;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class DirWalkerForGraphImport extends Frame
{
	/**
	 * Host name used only to build the default endpoints in init.
	 */
	public final static String DEFAULT_SERVER = "graphhost";

	/**
	 * Every graph and content operation goes through this service; init creates one only while it
	 * is still null.
	 */
	private DomainServiceInterface ds;
	private String defaultURL;
	private String rmiNaming;
	private String javaServer;
	private String strRootGraph;
	private Graph rootGraph;
	private String strCurrGraph;
	private Graph currGraph;
	private Node currNode;
	/**
	 * Built from the current entry's file name only when importFile creates a new node, then used
	 * as that node's label and as a directory subgraph's label.
	 */
	private URL currURL;
	private String userName;
	private String userPwd;
	/**
	 * Layout cursor for the next new node: nodes go down a column in steps of 30 and wrap to a new
	 * column 200 to the right once past 400; each directory's contents start again at (10,10).
	 */
	private int	xPos;
	private int	yPos;
	/**
	 * Import root; walk_in_directory replaces it with its canonical path, which offsetName strips
	 * from file paths and htmlTransform passes to the tokenizer.
	 */
	protected String rootDIR;
	private String rootURL;
	/**
	 * Offset name (path below rootDIR with '/' separators) to content UID string, for every
	 * imported file whatever its type.
	 */
	private Hashtable maptable=new Hashtable();
	/**
	 * Same key and value shape as maptable but only for .htm* and .txt* files; its UIDs are the
	 * contents htmlTransform rewrites.
	 */
	private Hashtable htmltable=new Hashtable();
	/**
	 * Inverse of maptable, UID string to offset name, filled before htmlTransform looks up paths.
	 */
	private Hashtable reverseTable=new Hashtable();

	public void printTable()
	{
		String file;
		String s;

		for(Enumeration e=maptable.keys(); e.hasMoreElements();)
		{
			file=(String)e.nextElement();
			s=(String)maptable.get(file);
		}

	}

	/**
	 * Inverts maptable into reverseTable so a content UID leads back to the file's offset name,
	 * which reverseLookupPath needs.
	 */
	private void buildReverseHashtable()
	{
		String fileSTR;
		String uidSTR;
		System.out.println("Build reverse Hashtable");

		for(Enumeration fileEnum=maptable.keys(); fileEnum.hasMoreElements();)
		{
			fileSTR=(String)fileEnum.nextElement();
			uidSTR=(String)maptable.get(fileSTR);
			reverseTable.put(uidSTR, fileSTR);
		}

	}

	/**
	 * Must run after the walk has filled maptable and htmltable. For each UID in htmltable it
	 * opens the content as a String and lets HtmlStringTokenizer rewrite it against maptable,
	 * rootURL, rootDIR and the file's own directory offset. It then stores the result with
	 * closeGraphContent(..., true). A malformed UID skips its entry; any other exception in one
	 * entry is printed and the loop goes on to the next.
	 */
	public void htmlTransform()
	{
		URL uidURL=null;
		ContentObject contentobj;
		String contentstr;
		String newcontentstr;
		System.out.println("Build reverse Hashtable");
		buildReverseHashtable();

		for(Enumeration fileEnum=maptable.keys(); fileEnum.hasMoreElements();)
		{
			String fileSTR=(String)fileEnum.nextElement();
			String uidSTR=(String)maptable.get(fileSTR);
			reverseTable.put(uidSTR, fileSTR);
		}


		String uidSTR;
		for(Enumeration uidEnum=htmltable.elements(); uidEnum.hasMoreElements();)
		{
			uidSTR=(String)uidEnum.nextElement();
			try
			{
				uidURL=new URL(uidSTR);
			}catch(MalformedURLException e)
			{
				System.out.println("MalformedURLException "+e);
				continue;
			}
			try{
				contentobj=ds.openGraphContent(uidURL);
				contentstr=(String)contentobj.getContent();
				HtmlStringTokenizer st=new HtmlStringTokenizer(contentstr);
				st.setTable(maptable);
				// Directory part of this file's offset name: "docs/a.html" gives "docs/" and
				// "index.html" gives "".
				String offsetPath=reverseLookupPath(uidURL.toString());
				if(offsetPath==null)
				{
					System.out.println("REVERSE LOOKUP ERROR");
					offsetPath="";
				}

				newcontentstr=st.transform(rootURL,rootDIR,offsetPath);
				contentobj.setContent(newcontentstr);
				ds.closeGraphContent(contentobj, true);

			}catch (Exception e)
			{
				System.out.println("something wrong:"+e.getMessage());
			}
		}

	}

	/**
	 * Looks up the offset name stored for a UID string and returns its directory part through
	 * getPath; the UID must be present in reverseTable, since getPath dereferences the result.
	 */
	private String reverseLookupPath(String urlstr)
	{

		String filepath=(String)reverseTable.get(urlstr);

		String pathonly=getPath(filepath);
		return pathonly;
	}

	/**
	 * Returns everything up to and including the last '/', or "" when there is none: "a/b/c.html"
	 * gives "a/b/".
	 */
	private String getPath(String path)
	{
		String pathonly="";
		int iLocation = path.lastIndexOf('/');
		if ( iLocation != -1 )
		{
			pathonly = path.substring( 0, iLocation + 1 );
		}
		return pathonly;

	}

	//input: Import directory and its URL
	public DirWalkerForGraphImport(String strDIR, String rooturl)  throws IOException
	{
		rootDIR=strDIR;
		rootURL=rooturl;
	}

	/**
	 * Supplying the service means init skips connecting and leaves strRootGraph unset, so
	 * setRootGraph must be called before importit.
	 */
	public DirWalkerForGraphImport(String strDIR, String rooturl, DomainServiceInterface dsi)  throws IOException
	{
		rootDIR=strDIR;
		rootURL=rooturl;
		ds=dsi;
	}

	/**
	 * Leaves every field unset; setImportDir and init are needed before importit.
	 */
	public DirWalkerForGraphImport()  throws IOException
	{

	}

	/**
	 * Connects only when no service is set. It builds default endpoints from DEFAULT_SERVER, reads
	 * the user name and password from the graphdomain.user and graphdomain.password system
	 * properties with built-in fallbacks, creates the DomainService and registers the user. It
	 * returns false if either step throws DomainException. Because it overwrites strRootGraph in
	 * that case, setRootGraph must come after init to take effect.
	 */
	public boolean init()
	{
		if (ds==null)
		{
			defaultURL 			= new String("http://" + DEFAULT_SERVER + ".example/0000");
			rmiNaming 			= new String( "rmi://" + DEFAULT_SERVER + ".example:4444/" + "GraphDomain" );
			javaServer 			= new String( "http://" + DEFAULT_SERVER + ".example:8888/" );
			strRootGraph		= new String( "http://" + DEFAULT_SERVER + ".example:8888/0");
			userName			= System.getProperty( "graphdomain.user", "admin" );
			userPwd				= System.getProperty( "graphdomain.password", "admin" );

			try
			{
				ds = new DomainService( javaServer, rmiNaming );
			}
			catch( DomainException e )
			{
				System.out.println("Build DomainService Fail");
				return false;
			}

			System.out.println("Register to server, please wait");
			try
			{
				ds.registerUser( new UserID( userName, userPwd ) );
			}
			catch( DomainException e )
			{
				System.out.println( "Registration failed" );
				return false;
			}
		}

		return true;
	}

	public void setImportDir(String rootdir, String rooturl)
	{
		rootDIR=rootdir;
		rootURL=rooturl;
	}

	public void setRootGraph(String graphurlstr)
	{
		strRootGraph=graphurlstr;
	}

	/**
	 * Needs ds and strRootGraph ready. It opens the root graph and adds a node at (0,0), saves,
	 * creates a child graph whose UID becomes that node's content, then walks rootDIR into the
	 * child graph. It returns false only for failures before the walk; failures in the second
	 * save, the walk or the final close are printed and it still returns true.
	 */
	public boolean importit()
	{
		URL rootgraphurl;
		try
		{
			rootgraphurl = new URL(strRootGraph);
		}
		catch(MalformedURLException e)
		{
			System.out.println("MalformedURLException "+e);
			return false;
		}

		try
		{
			rootGraph = ds.openGraph(rootgraphurl);
		}
		catch( DomainException e )
		{
			System.out.println("Root Graph open failed. FATAL ERROR");
			return false;
		}

		//build a Root node at root Graph to wrap Imported Graph
		//set to the start point
		Node rootNode = rootGraph.addNode();
		// The label is the text after the last '/', so "/data/site" gives "site" and a path ending
		// in '/' gives an empty label.
		rootNode.setLabel(truncateDIRFromFileName(rootDIR), 10, 10);

		xPos=0;
		yPos=0;
		rootNode.setPosition(new Point(xPos, yPos));

		try
		{
			ds.saveGraph(rootGraph);
		}catch (DomainException e)
		{
			System.out.println("cannot save graph"+e.getMessage());
			return false;
		}

		File startingplace = new File(rootDIR);
		if (startingplace.isFile())
		{
			importFile(startingplace, rootGraph, rootNode);
		}

		//next, create Child Graph for Root Node
		Graph rootGraphForImport = null;
		try
		{
			rootGraphForImport = ds.createGraph( rootGraph.getUID() );
		}
		catch( DomainException e )
		{
			System.out.println("Root Graph for Import create failed:"+e.getMessage());
			e.printStackTrace();
			return false;
		}

		//set Node Root to point to sub-Graph
		URL uidTemp = rootGraphForImport.getUID();
		rootNode.setContent(uidTemp);
		// MIME_Type(0,0) is the pair this class gives every node whose content is a graph UID, as
		// importFile also does for directories.
		rootNode.setContentType(new MIME_Type(0,0));
		try
		{
			ds.saveGraph(rootGraph);
			ds.saveGraph(rootGraphForImport);
		}catch (DomainException e)
		{
			System.out.println("cannot save graph"+e.getMessage());
		}

		// The walk fills whatever graph currGraph holds, so this must be set before
		// walk_in_directory.
		currGraph=rootGraphForImport;

		//set to the start point
		xPos=10;
		// Top-level entries start at (10,10), the same start importFile sets inside each directory
		// subgraph.
		yPos=10;
		try
		{
			walk_in_directory();
		}
		catch( Exception e )
		{
			System.out.println("DirWalkerForGraphImport cannot start due to exception "+e);
		}

		//close and save the root graph
		try
		{
			ds.closeGraph(rootGraph, true);
		}
		catch (DomainException e)
		{
			System.out.println("cannot save graph"+e.getMessage());
		}
		System.out.println("End of it.");

		return true;
	}


	/**
	 * Runs the link rewrite; call it only after importit. printTable enumerates maptable without
	 * printing anything.
	 */
	public void transform()
	{
		System.out.println("Ready to fly");
		printTable();
		System.out.println("Begin Transform");
		htmlTransform();
		System.out.println("End of Transform");
	}

	public void destroy()
	{

	}




	// importFile imports one file or directory into the graph, as the given node
	//or as a new one: a directory gets a subgraph, a file its content
	protected void importFile(File fCurr, Graph gCurr, Node node)
	{
		// A null node means the walk is importing a new entry, so a node is created in gCurr at
		// the layout cursor; otherwise the caller's node is reused and currURL is not rebuilt.
		if (node==null) //none exist for the file
		{
			try
			{
				currURL = new URL("file:///"+fCurr.getName());
			}
			catch(Exception e)
			{
				System.out.println("DirWalker cannot new a URL");
			}
			currNode = gCurr.addNode();
			currNode.setLabel(truncateDIRFromFileName(currURL.toString()), 0, 0);
			currNode.setPosition(new Point(xPos, yPos));
		}else
		{
			currNode=node;
		}

		if (fCurr.isDirectory()) 	//directory
		{
			// Resets the cursor so this directory's subgraph lays out from (10,10); the walk
			// restores the outer position after recursing.
			xPos=10;
			yPos=10;
			currNode.setColor(Color.blue);

			Graph subGraph = null;
			try
			{
				// The subgraph is created under gCurr's UID and becomes the node's content.
				// Switching currGraph to it is how the walk knows to recurse; if creation throws,
				// currGraph is unchanged and the directory is not descended into.
				subGraph = ds.createGraph( gCurr.getUID() );
				subGraph.setLabel(currURL.toString());
				URL uidTemp = subGraph.getUID();
				currNode.setContent(uidTemp);
				ds.saveGraph(gCurr);
				ds.saveGraph(subGraph);
				currGraph=subGraph;
      		}catch( DomainException e )
      		{
				System.out.println("Root Graph create failed due to "+e.getMessage());
      		}

			currNode.setContentType(new MIME_Type(0,0));

		} else  //file node
		{
			String strFileName=fCurr.getName();
			System.out.println("current file name is "+strFileName);

			//print file name without directory
			int iIndexOfLastSlash=strFileName.lastIndexOf("/");
			// getName holds no separator, so this normally keeps the whole name.
			String strFileNameWithoutDir=strFileName.substring(iIndexOfLastSlash+1);
			System.out.println("current file name without dir is "+strFileNameWithoutDir);

			//print file type
			int iIndexOfDot=strFileNameWithoutDir.lastIndexOf(".");
			// Text after the last dot, or the whole name when there is none: after lowercasing,
			// "Photo.JPG" gives "jpg" and "README" gives "readme".
			String strFileType=strFileNameWithoutDir.substring(iIndexOfDot+1);
			System.out.println("current file type is "+strFileType);

			//determine content type
			strFileType=strFileType.toLowerCase();
			ContentObject coFromFile= new ContentObject(gCurr);
			// Prefix matching means "html" counts as text, and so does any extension starting with
			// "htm" or "txt".
			if( strFileType.startsWith("htm") || strFileType.startsWith("txt") )
			{
				String strFileContent="";
				FileInputStream istream;

				try
				{
					istream = new FileInputStream(fCurr);
					InputStreamReader fileReader = new InputStreamReader(istream);
					BufferedReader buffReader = new BufferedReader(fileReader);
					boolean more=true;
					String strOneLine;
					try
					{
						while(more)
						{
							strOneLine = buffReader.readLine();
							if(strOneLine == null)
							{
								more = false;
								continue;
							}
							// Each line is prefixed with "\n\r", so lines "a" and "b" become
							// "\n\ra\n\rb"; an empty file stores "".
							strFileContent=strFileContent+'\n'+'\r'+strOneLine;
						}
					}catch(IOException e)
					{
						System.out.println("exception occurs while reading from file "+strFileName);
					}

	    		coFromFile.setContent(strFileContent);
					coFromFile.setType(new MIME_Type(1,0));
					currNode.setContent(coFromFile.getUID());//connect node to ContentObject
					currNode.setContentType(new MIME_Type(1,0));
					try
					{
						buffReader.close();
					}catch(IOException e)
					{
						System.out.println("buff reader close fail for file "+strFileName);
					}

					String htmlfileUrlStr=offsetName(fCurr);
					System.out.println("PUT TO HTML TABLE file="+htmlfileUrlStr+"  UID:"+coFromFile.getUID().toString());
					// Only htm/txt files enter htmltable, so only they are rewritten later; the
					// key is the same offset name maptable gets below.
					htmltable.put(htmlfileUrlStr,coFromFile.getUID().toString());
				}catch(IOException e)
				{
					// When the file cannot be opened, the content object is still mapped and
					// closed below but is not connected to the node.
					System.out.println("cannot new FileInputStream for "+fCurr.getName());
				}

			}else if( strFileType.startsWith("jpg")
				|| strFileType.startsWith("jpeg")
				|| strFileType.startsWith("gif")
			)  //graphic type
			{
				String strImgFileName=fCurr.getName();
				System.out.println("import image from file "+strImgFileName);

				try
				{
					JOWImage jowimg=new JOWImage();
					jowimg.setFileName(strImgFileName);
					FileInputStream fins=null;
					int iFileLength=0;
					try
					{
						fins=new FileInputStream(fCurr);
						// available() serves as the file size and a single read fills the buffer;
						// with a length of zero no buffer is allocated here.
						iFileLength=fins.available();
						System.out.println(strImgFileName+" file length is "+iFileLength);
					}catch(FileNotFoundException e1)
					{
						System.out.println("file not found when open file "+strImgFileName+" due to "+e1);
					}catch(IOException e2)
					{
						System.out.println(strImgFileName+": file length not available due to "+e2);
					}
					if(iFileLength!=0)
					{
						jowimg.iFileSize=iFileLength;
						jowimg.bFileData=new byte[jowimg.iFileSize];
					}
					try
					{
						// If opening failed, fins is null and the exception from this call reaches
						// the outer catch, leaving the node without content.
						fins.read(jowimg.bFileData);
						fins.close();
					}catch(IOException e)
					{
						System.out.println("IOException when read image data to jowimg.bFileData due to "+e);
					}
					coFromFile.setContent(jowimg);
					coFromFile.setType(new MIME_Type(2,0));
					currNode.setContent(coFromFile.getUID());//connect node to ContentObject
					currNode.setContentType(new MIME_Type(2,0));
				}catch(Exception e)
				{
					System.out.println("exception when import image "+e);
				}
			}else   //MIME type not handled....
			{
				// Unsupported types get a placeholder HTML page naming the node label; it is typed
				// (1,0) but kept out of htmltable, so it is never rewritten.
				String strFileContent="<html><title>MIME type not supported</title><body><center><h1>MIME TYPE of this file("+currNode.getLabel()+") IS NOT SUPPORTED.</center></body></html>";
				coFromFile.setContent(strFileContent);
				coFromFile.setType(new MIME_Type(1,0));
				currNode.setContent(coFromFile.getUID());//connect node to ContentObject
				currNode.setContentType(new MIME_Type(1,0));
			}


			String fileUrlStr=offsetName(fCurr);
			System.out.println("PUT TO TABLE file="+fileUrlStr+"  UID:"+coFromFile.getUID().toString());
			// Every file is mapped here whatever its type or read outcome, so maptable covers all
			// imported files while htmltable holds only text.
			maptable.put(fileUrlStr,coFromFile.getUID().toString());

			try
			{
				ds.closeGraphContent(coFromFile, true);
			}catch (DomainException e)
			{
				System.out.println("cannot close graph content due to "+e.getMessage());
				e.printStackTrace();
			}
			try
			{
				ds.saveGraph(gCurr);
			}catch (DomainException e)
			{
				System.out.println("cannot save graph due to "+e.getMessage());
			}

		}
	}


	///////////////////////////////////////////////////////////////////
	//	The following is the implementation of recursive directory traverse
	///////////////////////////////////////////////////////////////////
	public void walk_in_directory() throws IOException
	{
		// rootDIR is replaced by its canonical form before the directory check, so the file paths
		// built from it during the walk share the prefix that offsetName strips.
		String startDIR=rootDIR;

		System.out.println("startDIR is:"+startDIR);

		File dir = new File(startDIR);

		//Step1:
		// check directory
		//get a canonical format directory name
		rootDIR = dir.getCanonicalPath();


		if (!dir.isDirectory())
		{
			throw new IllegalArgumentException(
			 "DIRBrowser: error start directory. Not a directory!!!");
		}
		System.out.println("OK!!");

		//Step2:
		// recursively start list the files and Graphs
		System.out.println("begin recursively walk");
		try {
			// Any failure in the recursion, including IllegalArgumentException or IOException from
			// a subdirectory, is printed here instead of being thrown.
			recursive_walk_in_directory(rootDIR, currGraph);
		}
		catch (Exception e) {
			System.out.println(e);
		}
	}


	/**
	 * Imports each entry of startDIR into startGraph, recursing into each subdirectory that got
	 * its own graph, then closes currGraph. On entry currGraph must equal startGraph; the loop
	 * restores it after every recursion, so the final close reaches this directory's graph. An
	 * empty directory returns before that close.
	 */
	public void recursive_walk_in_directory(String startDIR, Graph startGraph) throws IOException, Exception
	{
		String localstartDIR=startDIR;
		System.out.println("in recursive walk");

		//format dir name into a standard format
		// might throw IO exception
		try
		{
			// Yields a path ending in "/.", so "/data/site" becomes "/data/site/."; a path shorter
			// than two characters throws IOException.
			localstartDIR=format_dir_string(localstartDIR);
		}catch (IOException e)
		{
			throw e;
		}


		File localcwd = new File(localstartDIR);
		System.out.println("Now local dir is:"+localstartDIR);
		if (!localcwd.isDirectory()) //if its not a directory throw an illegal arguement exception
		{
			throw new IllegalArgumentException("DIRBrowser: error start directory");
		}

 		String []localentries=localcwd.list();

		if (localentries.length==0)//no entry in it, no need to do something.....
			return;

		System.out.println("PRINT FILE LIST of:"+localstartDIR);
		for(int i=0; i<localentries.length; i++)
		{
                        System.out.println("localentries "+i+" :"+localentries[i]);
		}

		// we assume all dir end with '/.'

		if( !localstartDIR.endsWith("/.") )
		{
			throw new Exception( "directory not end with '/.' " );
		}
		int iLength= localstartDIR.length();
		// Dropping the trailing '.' leaves "/data/site/", so entry names can be appended directly.
		localstartDIR=localstartDIR.substring(0,iLength-1);

		Graph oldGraph;
		int iOldXPos;
		int iOldYPos;

		for (int i=0; i<localentries.length; i++)
		{

			File currfile = new File(localstartDIR+localentries[i]);

			// Snapshot taken before importFile, which replaces currGraph and resets the cursor
			// when the entry is a directory.
			oldGraph=currGraph;
			iOldXPos=xPos;
			iOldYPos=yPos;

			importFile(currfile, startGraph, null);

			//stop when the last entry is a file
			if(i == localentries.length-1 && currfile.isFile())
				break;

			//recursive if it is a subdirectory that has its own graph
			if (currfile.isDirectory() && currGraph!=oldGraph)
			{
				// Recursion fills the subgraph importFile just made; restoring currGraph
				// afterwards keeps the entry rule for the next entry and for the final close.
				recursive_walk_in_directory(localstartDIR+localentries[i], currGraph);
				currGraph=oldGraph;

				// Both branches move one row of 30 below the saved position; past 400 a new column
				// starts, so a column holds 14 nodes at y = 10, 40, … 400.
				yPos=iOldYPos+30;
				xPos=iOldXPos;
				if(yPos>400)
				{
					yPos=10;
					xPos+=200;
				}

			}else		//a file
			{
				// Also taken for a directory whose subgraph could not be created.
				xPos=iOldXPos;
				yPos=iOldYPos+30;
				if(yPos>400)
				{
					yPos=10;
					xPos+=200;
				}
			}

		}//end of iteration for all the files in a directory

		ds.closeGraph(currGraph, true);

		return;
	}


	/**
	 * Only the UNIX form is used, so every separator becomes '/'.
	 */
	private String format_dir_string(String strUnformatedDir) throws IOException
	{

		return format_dir_string_for_UNIX(strUnformatedDir);
	}

	//Obeserved: for UNIX platform, "/..../" AND "/....." will list the sames files
	private String format_dir_string_for_UNIX(String strUnformatedDir) throws IOException
	{
		// A buffer of 2*len+1 leaves room for the added characters and the terminating NUL.
		char cArrayFromUnformated[]=strUnformatedDir.toCharArray();
		int iLen=strUnformatedDir.length();
		char cArrayToFormated[]=new char[2*iLen+1];

		if(iLen<2)
		{
			System.out.println("ilegal directory name");
			throw new IOException("length <2, ilegal directory name");
		}

		//substitute all the '\\' with '/', as UNIX platform does.
		int i=0;
		// Each backslash becomes '/' as it is copied.
		int j=0;
		for(i=0; i<iLen; i++)
		{
			char cTemp=cArrayFromUnformated[i];
			if(cTemp=='\\') 	cTemp='/';
			cArrayToFormated[j]=cTemp;
			j++;

		}

		//ensure the string is end by '/.'
		if(cArrayToFormated[j-2]!='/')
		{
			// Endings are handled as follows: "ab" gets "/." appended, "a/" becomes "a/.", "ab."
			// becomes "ab/." (the dot's slot takes the '/'), "a/b" becomes "a/b/." and "a/." is
			// left as it is.
			if(cArrayToFormated[j-1]=='/' || cArrayToFormated[j-1]=='.')
			{
				j++;
			}else
			{
				j+=2;
			}
		}else if(cArrayToFormated[j-1]!='.')
		{
			j+=2;
		}
		cArrayToFormated[j-2]='/';
		cArrayToFormated[j-1]='.';
		cArrayToFormated[j]='\0';

		char cArrayToFormated2[]=new char[j+1];

		for(i=0; i<j+1; i++)
		{
			cArrayToFormated2[i]=cArrayToFormated[i];
		}

		String szConverted=new String(cArrayToFormated2);
		// The substring drops the NUL written at index j.
		szConverted=szConverted.substring(0,j);
		return szConverted;
	}

	/**
	 * Doubles each backslash that has no backslash next to it, copies runs of two or more
	 * unchanged, and appends two backslashes when the result ends in neither separator: C:\dir
	 * gives C:\\dir\\.
	 */
	private String format_dir_string_for_DOS(String strUnformatedDir) throws IOException
	{
		char cArrayFromUnformated[]=strUnformatedDir.toCharArray();
		int iLen=strUnformatedDir.length();
		char cArrayToFormated[]=new char[2*iLen+1];

		if(iLen<2)
		{
			System.out.println("ilegal directory name");
			throw new IOException("length <2, ilegal directory name");
		}

		//double every single '\\'
		int i=0;
		// The first and last characters are handled outside the loop because each has only one
		// neighbour to compare against.
		int j=0;
		if(i==0)
		{
			char cTemp=cArrayFromUnformated[i];
			cArrayToFormated[j]=cTemp;
			j++;
			if(i==0 && cTemp=='\\' && cTemp!=cArrayFromUnformated[i+1])
			{
				cArrayToFormated[j]=cTemp;
				System.out.println("a back slash is added");
				j++;
			}
		}

		for(i=1; i<iLen-1; i++)
		{
			cArrayToFormated[j]=cArrayFromUnformated[i];
			j++;
			char cTemp=cArrayFromUnformated[i];
			if(cTemp=='\\' && cTemp!=cArrayFromUnformated[i-1] && cTemp!=cArrayFromUnformated[i+1])
			{
				cArrayToFormated[j]=cTemp;
				j++;
			}

		}

		cArrayToFormated[j]=cArrayFromUnformated[i];
		j++;
		char cTemp=cArrayFromUnformated[i];
		if(cTemp=='\\' && cTemp!=cArrayFromUnformated[i-1])
		{
			cArrayToFormated[j]=cTemp;
			j++;
		}

		//ensure the string is end by a separator
		if((cArrayToFormated[j-1]!='\\' ) && (cArrayToFormated[j-1]!='/'))
		{
			cArrayToFormated[j++]='\\';
			cArrayToFormated[j++]='\\';
		}
		cArrayToFormated[j]='\0';
		char cArrayToFormated2[]=new char[j];
		for(i=0; i<j; i++)
		{
			cArrayToFormated2[i]=cArrayToFormated[i];
		}

		String szConverted=new String(cArrayToFormated2);
		return szConverted;
	}

	//the file's path below the import directory, as the HTML links name it
	private String offsetName(File f)
	{
		// With rootDIR "/data/site", "/data/site/docs/a.html" gives "docs/a.html"; a path outside
		// rootDIR falls back to the bare file name.
		String path=f.getPath();
		return path.startsWith(rootDIR+File.separator) ? path.substring(rootDIR.length()+1).replace(File.separatorChar, '/') : f.getName();
	}

	/**
	 * Keeps only the text after the last '/', or the whole string when there is none.
	 */
	private String truncateDIRFromFileName(String strFilenameWithDIR)
	{
		String str=strFilenameWithDIR;
		int iLocation = str.lastIndexOf('/');
		if ( iLocation != -1 )
		{
			str = str.substring( iLocation + 1 );
		}
		return str;
	}


	/**
	 * Takes the import directory and, only when exactly two arguments are given, the root URL,
	 * which is otherwise null; with no argument it exits. The steps run in the required order, and
	 * transform runs even when importit returns false.
	 */
	public static void main(String [] args) throws IOException
  	{
		String strDIR=null;
		String rooturl=null;

		if(args.length==0 )
		{
			strDIR = System.getProperty("user.dir"); //default the current directory
			System.out.println("no directory specified");
			System.exit(0);
		}else
		{
			strDIR=args[0];
			System.out.println("Import Root Directory is:"+strDIR);
		}

		if(args.length==2)
		{
			rooturl=args[1];
		}

		System.out.println("Import Root URL is"+rooturl);


		DirWalkerForGraphImport dirwalkerforgraphimport=new DirWalkerForGraphImport(strDIR, rooturl);

		if(dirwalkerforgraphimport!=null)
		{
			System.out.println("dirwalkerforgraphimport!=null");
			if (!dirwalkerforgraphimport.init())
				return;
			dirwalkerforgraphimport.importit();
			dirwalkerforgraphimport.transform();
			dirwalkerforgraphimport.destroy();
		}
    }
}
