/*
 * Client-side proxy that forwards each DomainInterface call over Java RMI. Every method opens a
 * call on the inherited RemoteRef, passing its slot in the shared operations table and the
 * interface hash. It then serializes its arguments in declared order, invokes the call, reads any
 * return value and releases the call with done. Both static fields are shared by all methods and
 * must stay in step with the receiving side, which tells calls apart by number and reads arguments
 * by position. Failures reach the caller only as DomainException or as a RemoteException subtype:
 * MarshalException for argument writing, UnmarshalException for reply reading, and
 * UnexpectedException wrapping anything else.
 */
import graph.ContentObject;
import graph.Graph;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Keeps no instance state of its own beyond the inherited ref. Each method is a separate,
 * self-contained round trip, and no method depends on an earlier call through this object.
 */
final public class GraphStore_Stub extends RemoteStub implements DomainInterface, Remote {
  /**
   * Remote method signatures, ordered by method name in character-code order, so uppercase sorts
   * before lowercase: delUserFromGroup is 12 and deleteGroup is 13. A method's position here,
   * counted from 0, is the number it passes to newCall; for example, openGraph is 24. Inserting,
   * removing or reordering an entry shifts every later number, so all hard-coded indices below and
   * the receiving side's dispatch would have to change together.
   */
  private static Operation[] operations = {
    new Operation("void addUser(GDTicket, UserID)"),
    new Operation("void addUserToGroup(GDTicket, java.lang.String, java.lang.String)"),
    new Operation("void closeGraph(GDTicket, java.net.URL, graph.Graph, boolean)"),
    new Operation("void closeGraphContent(GDTicket, java.net.URL, graph.ContentObject, boolean)"),
    new Operation("java.net.URL createGraph(GDTicket, java.net.URL)"),
    new Operation("void createGroup(GDTicket, java.lang.String)"),
    new Operation("long createPartition(GDTicket)"),
    new Operation("void delAclGroupEntry(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("void delAclUserEntry(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("void delPartAclGroupEntry(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("void delPartAclUserEntry(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("void delUser(GDTicket, UserID)"),
    new Operation("void delUserFromGroup(GDTicket, java.lang.String, java.lang.String)"),
    new Operation("void deleteGroup(GDTicket, java.lang.String)"),
    new Operation("GDPermissionImpl getAclGroupPerm(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("GDPermissionImpl getAclUserPerm(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("java.util.Vector getGroupList(GDTicket, java.lang.String)"),
    new Operation("GDPermissionImpl getPartAclGroupPerm(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("GDPermissionImpl getPartAclUserPerm(GDTicket, java.net.URL, java.lang.String)"),
    new Operation("java.util.Vector getUserList(GDTicket, java.lang.String)"),
    new Operation("java.util.Vector listAclGroupEntry(GDTicket, java.net.URL)"),
    new Operation("java.util.Vector listAclUserEntry(GDTicket, java.net.URL)"),
    new Operation("java.util.Vector listPartAclGroupEntry(GDTicket, java.net.URL)"),
    new Operation("java.util.Vector listPartAclUserEntry(GDTicket, java.net.URL)"),
    new Operation("graph.Graph openGraph(GDTicket, java.net.URL, int)"),
    new Operation("graph.ContentObject openGraphContent(GDTicket, java.net.URL, int)"),
    new Operation("void quit(GDTicket)"),
    new Operation("GDTicket registerUser(UserID)"),
    new Operation("void saveGraph(GDTicket, java.net.URL, graph.Graph)"),
    new Operation("void saveGraphContent(GDTicket, java.net.URL, graph.ContentObject)"),
    new Operation("void setAclGroupEntry(GDTicket, java.net.URL, java.lang.String, int)"),
    new Operation("void setAclUserEntry(GDTicket, java.net.URL, java.lang.String, int)"),
    new Operation("void setPartAclGroupEntry(GDTicket, java.net.URL, java.lang.String, int)"),
    new Operation("void setPartAclUserEntry(GDTicket, java.net.URL, java.lang.String, int)")
  };
  
  /**
   * Passed with every call next to the operation number. The receiving side must expect this same
   * value for this interface, so it has to be kept in step with the operations table.
   */
  private static final long interfaceHash = -3341750958549323049L;
  
  /**
   * Leaves the inherited reference unset, so an instance built this way must get a ref, for
   * example when it is read back from serialized form, before any method is called.
   */
  public GraphStore_Stub() {
  }
  
  /**
   * Binds the stub to ref, the inherited field that every method below uses to open, invoke and
   * release its call.
   */
  public GraphStore_Stub(RemoteRef ref) {
    super(ref);
  }
  
  /**
   * Operation 0. Writes the ticket and then the user id, reads no reply, and releases the call
   * once invoke returns normally.
   */
  public void addUser(GDTicket $param_GDTicket_1, UserID $param_UserID_2)
    throws DomainException, RemoteException
  {
    // The third argument selects the table entry describing this method. A wrong number would make
    // the remote side run a different method with these arguments.
    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
    try {
      // Arguments are written in the order of the signature string. The remote side reads them
      // back in the same order, so swapping two writes would hand it the wrong objects without any
      // error here.
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_UserID_2);
    } catch (IOException e) {
      // An IOException while writing, such as a non-serializable argument, surfaces as
      // MarshalException, which is a RemoteException subtype and so is covered by the throws
      // clause.
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      // Sends the call and waits for the outcome. An exception thrown by the remote method comes
      // back out of invoke itself.
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      // Any other exception, checked or runtime, is wrapped in UnexpectedException. This catch has
      // to stay last, after the narrower ones.
      throw new UnexpectedException("Unexpected exception", e);
    }
    // Reached only when invoke returns normally. It ends the call so the reference can clean up or
    // reuse its connection.
    ref.done(call);
  }
  
  /**
   * Operation 1. The two String arguments travel as separate objects in parameter order, and the
   * remote side tells them apart only by position, so callers must not swap them.
   */
  public void addUserToGroup(GDTicket $param_GDTicket_1, String $param_String_2,
			     String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_String_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 2. The graph is serialized in full by writeObject, so it and every object it reaches
   * must be serializable; otherwise writeObject throws an IOException that surfaces as
   * MarshalException.
   */
  public void closeGraph(GDTicket $param_GDTicket_1, URL $param_URL_2,
			 Graph $param_Graph_3, boolean $param_boolean_4)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_Graph_3);
      // writeBoolean writes a single byte with no type tag, so the reader must read a boolean at
      // exactly this point.
      out.writeBoolean($param_boolean_4);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 3, with the same layout as closeGraph but carrying a ContentObject in the third
   * position.
   */
  public void closeGraphContent(GDTicket $param_GDTicket_1, URL $param_URL_2,
				ContentObject $param_ContentObject_3, boolean $param_boolean_4)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_ContentObject_3);
      out.writeBoolean($param_boolean_4);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 4, the first method here that returns a value. After invoke succeeds, the reply
   * stream holds the URL, which is read and cast.
   */
  public URL createGraph(GDTicket $param_GDTicket_1, URL $param_URL_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    // Declared outside the try so the finally block can release the call before the value is
    // returned.
    URL $result;
    try {
      ObjectInput in = call.getInputStream();
      // A null reply passes the cast and is returned as null. A reply of another type throws
      // ClassCastException, which the last catch turns into UnexpectedException.
      $result = (URL) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      // Raised when the reply names a class this JVM cannot load.
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      // Releases the call whether reading succeeds or throws; in the void methods, done follows
      // invoke directly instead.
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 5. Sends the ticket and one string and reads no reply.
   */
  public void createGroup(GDTicket $param_GDTicket_1, String $param_String_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_String_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 6 returns a primitive long, read with readLong. No class has to be loaded, so there
   * is no ClassNotFoundException branch here.
   */
  public long createPartition(GDTicket $param_GDTicket_1)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    long $result;
    try {
      ObjectInput in = call.getInputStream();
      // Must match a raw long written by the remote side; reading it with any other primitive or
      // object method would misalign the stream.
      $result = in.readLong();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 7. This and the next three methods share one layout, ticket, URL and String, and
   * differ only in the operation number sent.
   */
  public void delAclGroupEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
			       String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 8. Identical on the wire to delAclGroupEntry apart from the number passed to
   * newCall.
   */
  public void delAclUserEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
			      String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 9. Same three-object argument layout as the two preceding methods.
   */
  public void delPartAclGroupEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
				   String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 10, the last of the four removal methods that take a URL and a String.
   */
  public void delPartAclUserEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
				  String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 11. Carries the same ticket and UserID pair as addUser; only the number 11 instead
   * of 0 tells the remote side which method to run.
   */
  public void delUser(GDTicket $param_GDTicket_1, UserID $param_UserID_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_UserID_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 12. Uses the same two-string layout as addUserToGroup, again told apart only by
   * number.
   */
  public void delUserFromGroup(GDTicket $param_GDTicket_1, String $param_String_2,
			       String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_String_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 13. It follows delUserFromGroup in the table because the lowercase e after "del"
   * sorts after the uppercase U.
   */
  public void deleteGroup(GDTicket $param_GDTicket_1, String $param_String_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_String_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 14, the first that returns a GDPermissionImpl. The reply is cast to that concrete
   * type, so the remote side must send an instance of it, or null.
   */
  public GDPermissionImpl getAclGroupPerm(GDTicket $param_GDTicket_1, URL $param_URL_2,
					  String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    GDPermissionImpl $result;
    try {
      ObjectInput in = call.getInputStream();
      // A ClassCastException from this cast reaches the caller wrapped in UnexpectedException, not
      // as UnmarshalException.
      $result = (GDPermissionImpl) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 15, with the same request and reply shape as getAclGroupPerm.
   */
  public GDPermissionImpl getAclUserPerm(GDTicket $param_GDTicket_1, URL $param_URL_2,
					 String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    GDPermissionImpl $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (GDPermissionImpl) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 16 returns a raw Vector. The cast checks only that the reply is a Vector; the
   * element types are not checked here, so a wrong element type shows up only when the caller
   * casts an element.
   */
  public Vector getGroupList(GDTicket $param_GDTicket_1, String $param_String_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_String_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Vector $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Vector) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 17, which reads its GDPermissionImpl reply the same way as operations 14 and 15.
   */
  public GDPermissionImpl getPartAclGroupPerm(GDTicket $param_GDTicket_1, URL $param_URL_2,
					      String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    GDPermissionImpl $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (GDPermissionImpl) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 18, the last of the four methods returning GDPermissionImpl.
   */
  public GDPermissionImpl getPartAclUserPerm(GDTicket $param_GDTicket_1, URL $param_URL_2,
					     String $param_String_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    GDPermissionImpl $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (GDPermissionImpl) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 19. Sends a ticket and a string, and gets a raw Vector back, like getGroupList.
   */
  public Vector getUserList(GDTicket $param_GDTicket_1, String $param_String_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_String_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Vector $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Vector) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 20. Sends only the ticket and URL; this and the next three methods each return a raw
   * Vector.
   */
  public Vector listAclGroupEntry(GDTicket $param_GDTicket_1, URL $param_URL_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Vector $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Vector) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 21, which differs from listAclGroupEntry only in the number sent.
   */
  public Vector listAclUserEntry(GDTicket $param_GDTicket_1, URL $param_URL_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Vector $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Vector) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 22, with the same two-argument request and Vector reply.
   */
  public Vector listPartAclGroupEntry(GDTicket $param_GDTicket_1, URL $param_URL_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Vector $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Vector) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 23, the last method returning a Vector.
   */
  public Vector listPartAclUserEntry(GDTicket $param_GDTicket_1, URL $param_URL_2)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Vector $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Vector) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 24. The int goes as four raw bytes through writeInt, and the reply is cast to Graph.
   */
  public Graph openGraph(GDTicket $param_GDTicket_1, URL $param_URL_2,
			 int $param_int_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      // A primitive write with no type tag, so its position after the URL must match where the
      // reader expects an int.
      out.writeInt($param_int_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    Graph $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (Graph) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 25, which mirrors openGraph but casts the reply to ContentObject.
   */
  public ContentObject openGraphContent(GDTicket $param_GDTicket_1, URL $param_URL_2,
					int $param_int_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeInt($param_int_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ContentObject $result;
    try {
      ObjectInput in = call.getInputStream();
      $result = (ContentObject) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 26. The smallest request: only the ticket is written, and no reply is read.
   */
  public void quit(GDTicket $param_GDTicket_1)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 27, the only method here whose arguments include no GDTicket. It returns a GDTicket,
   * the type every other method takes as its first argument.
   */
  public GDTicket registerUser(UserID $param_UserID_1)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_UserID_1);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    GDTicket $result;
    try {
      ObjectInput in = call.getInputStream();
      // A null reply comes back as a null ticket, with no exception raised here.
      $result = (GDTicket) in.readObject();
    } catch (IOException e) {
      throw new UnmarshalException("Error unmarshaling return", e);
    } catch (ClassNotFoundException e) {
      throw new UnmarshalException("Return value class not found", e);
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    } finally {
      ref.done(call);
    }
    return $result;
  }
  
  /**
   * Operation 28. The whole graph is written after the ticket and URL, and no reply is read.
   */
  public void saveGraph(GDTicket $param_GDTicket_1, URL $param_URL_2,
			Graph $param_Graph_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_Graph_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 29, the ContentObject counterpart of saveGraph.
   */
  public void saveGraphContent(GDTicket $param_GDTicket_1, URL $param_URL_2,
			       ContentObject $param_ContentObject_3)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_ContentObject_3);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 30. This and the next three methods write a ticket, URL and String, then a raw int
   * as the last argument.
   */
  public void setAclGroupEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
			       String $param_String_3, int $param_int_4)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
      out.writeInt($param_int_4);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 31, with the same layout as setAclGroupEntry under a different number.
   */
  public void setAclUserEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
			      String $param_String_3, int $param_int_4)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
      out.writeInt($param_int_4);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 32, which pairs with delPartAclGroupEntry at number 9 and getPartAclGroupPerm at
   * number 17.
   */
  public void setPartAclGroupEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
				   String $param_String_3, int $param_int_4)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
      out.writeInt($param_int_4);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    ref.done(call);
  }
  
  /**
   * Operation 33, the last table entry. Adding a method that sorts after setPartAclUserEntry would
   * take number 34, leaving the earlier numbers unchanged.
   */
  public void setPartAclUserEntry(GDTicket $param_GDTicket_1, URL $param_URL_2,
				  String $param_String_3, int $param_int_4)
    throws DomainException, RemoteException
  {
    RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
    try {
      ObjectOutput out = call.getOutputStream();
      out.writeObject($param_GDTicket_1);
      out.writeObject($param_URL_2);
      out.writeObject($param_String_3);
      out.writeInt($param_int_4);
    } catch (IOException e) {
      throw new MarshalException("Error marshaling arguments", e);
    }
    try {
      ref.invoke(call);
    } catch (DomainException e) {
      throw e;
    } catch (RemoteException e) {
      throw e;
    } catch (Exception e) {
      throw new UnexpectedException("Unexpected exception", e);
    }
    // As in every void method, the call is released only after invoke returns normally.
    ref.done(call);
  }
}
