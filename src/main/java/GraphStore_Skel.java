/*
 * Server-side dispatcher for a remote GraphStore object. The RMI runtime hands it an operation
 * number, an interface hash and a call. It checks the hash, reads that operation's arguments from
 * the call's input stream, invokes the matching method on the target object, and writes any return
 * value back. The operations table and the switch cases share one numbering: entry N of the table
 * describes case N. Every case follows the same order: read all arguments, release the input
 * stream, call the server method, then open the result stream and write the return value. Read
 * failures surface as UnmarshalException and write failures as MarshalException, while exceptions
 * thrown by the server method pass out of dispatch unchanged.
 */
import graph.ContentObject;
import graph.Graph;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.util.Vector;

/**
 * Implements the Skeleton interface, so the RMI runtime drives it through getOperations and
 * dispatch. It keeps no per-call state; the only fields are the static operation table and the
 * hash, so one instance can serve concurrent calls.
 */
public final class GraphStore_Skel implements java.rmi.server.Skeleton {
    /**
     * Signature table indexed by operation number. The position of each entry must equal the case
     * label that handles it. For example, index 4 is createGraph and case 4 decodes a GDTicket and
     * a URL. Inserting an entry in the middle shifts every later index, and the switch in dispatch
     * would then run the wrong method for those numbers.
     */
    private static java.rmi.server.Operation[] operations = new java.rmi.server.Operation[] {
        new java.rmi.server.Operation("void addUser(GDTicket, UserID)"),
        new java.rmi.server.Operation("void addUserToGroup(GDTicket, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("void closeGraph(GDTicket, java.net.URL, graph.Graph, boolean)"),
        new java.rmi.server.Operation("void closeGraphContent(GDTicket, java.net.URL, graph.ContentObject, boolean)"),
        new java.rmi.server.Operation("java.net.URL createGraph(GDTicket, java.net.URL)"),
        new java.rmi.server.Operation("void createGroup(GDTicket, java.lang.String)"),
        new java.rmi.server.Operation("long createPartition(GDTicket)"),
        new java.rmi.server.Operation("void delAclGroupEntry(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("void delAclUserEntry(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("void delPartAclGroupEntry(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("void delPartAclUserEntry(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("void delUser(GDTicket, UserID)"),
        new java.rmi.server.Operation("void delUserFromGroup(GDTicket, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("void deleteGroup(GDTicket, java.lang.String)"),
        new java.rmi.server.Operation("GDPermissionImpl getAclGroupPerm(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("GDPermissionImpl getAclUserPerm(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("java.util.Vector getGroupList(GDTicket, java.lang.String)"),
        new java.rmi.server.Operation("GDPermissionImpl getPartAclGroupPerm(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("GDPermissionImpl getPartAclUserPerm(GDTicket, java.net.URL, java.lang.String)"),
        new java.rmi.server.Operation("java.util.Vector getUserList(GDTicket, java.lang.String)"),
        new java.rmi.server.Operation("java.util.Vector listAclGroupEntry(GDTicket, java.net.URL)"),
        new java.rmi.server.Operation("java.util.Vector listAclUserEntry(GDTicket, java.net.URL)"),
        new java.rmi.server.Operation("java.util.Vector listPartAclGroupEntry(GDTicket, java.net.URL)"),
        new java.rmi.server.Operation("java.util.Vector listPartAclUserEntry(GDTicket, java.net.URL)"),
        new java.rmi.server.Operation("graph.Graph openGraph(GDTicket, java.net.URL, int)"),
        new java.rmi.server.Operation("graph.ContentObject openGraphContent(GDTicket, java.net.URL, int)"),
        new java.rmi.server.Operation("void quit(GDTicket)"),
        new java.rmi.server.Operation("GDTicket registerUser(UserID)"),
        new java.rmi.server.Operation("void saveGraph(GDTicket, java.net.URL, graph.Graph)"),
        new java.rmi.server.Operation("void saveGraphContent(GDTicket, java.net.URL, graph.ContentObject)"),
        new java.rmi.server.Operation("void setAclGroupEntry(GDTicket, java.net.URL, java.lang.String, int)"),
        new java.rmi.server.Operation("void setAclUserEntry(GDTicket, java.net.URL, java.lang.String, int)"),
        new java.rmi.server.Operation("void setPartAclGroupEntry(GDTicket, java.net.URL, java.lang.String, int)"),
        new java.rmi.server.Operation("void setPartAclUserEntry(GDTicket, java.net.URL, java.lang.String, int)")
    };
    
    /**
     * Identifies the exact remote interface this dispatcher was built against. dispatch rejects
     * any call whose hash differs, so client and server must agree on the same interface
     * definition. Any change to the method set or to a signature needs a matching hash on both
     * sides.
     */
    private static final long interfaceHash = -3341750958549323049L;
    
    /**
     * Returns the static array itself, not a copy, so every caller shares the same Operation
     * objects. Replacing an element through the returned reference would change the table for all
     * later callers.
     */
    public java.rmi.server.Operation[] getOperations() {
        return operations;
    }
    
    /**
     * Decodes one incoming call and runs it against obj. opnum selects the case and hash must
     * equal interfaceHash. The declared throws Exception lets several failures leave unwrapped:
     * ClassNotFoundException from readObject, ClassCastException from the argument casts, and any
     * exception the server method itself throws.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws java.rmi.RemoteException, Exception
    {
        // The hash is checked before any stream is touched. A mismatched client gets
        // SkeletonMismatchException and none of its arguments are read.
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("Hash mismatch");
        
        // The runtime passes the exported object as a plain Remote. If it does not implement
        // GraphStore, the cast throws ClassCastException before any arguments are read.
        GraphStore server = (GraphStore) obj;
        // opnum runs from 0 to 33, matching the 34 table entries. Any other value reaches the
        // default branch.
        switch (opnum) {
        // Shows the pattern every case repeats. Arguments are read in signature order inside a
        // try, and the input stream is released in finally. The server method is called outside
        // both try blocks, and then the result stream is opened with true.
        case 0: // addUser(GDTicket, UserID)
        {
            // The parameters are declared before the try so they stay in scope for the call below.
            // This compiles because the catch always throws, so the compiler knows both are
            // assigned whenever execution continues past the try.
            GDTicket $param_GDTicket_1;
            UserID $param_UserID_2;
            try {
                ObjectInput in = call.getInputStream();
                // Values must be read in exactly the order the client wrote them. A null written
                // by the client comes back as null, and casting null succeeds, so null arguments
                // reach the server method as they are.
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_UserID_2 = (UserID)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                // Only IOException is wrapped here. The original exception is kept as the cause,
                // so the client-side error still shows the underlying stream failure.
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                // finally releases the input stream whether the reads succeeded or threw. It
                // therefore happens before the server method runs, and on every unmarshalling
                // failure.
                call.releaseInputStream();
            }
            // Anything this call throws is not caught in this case. It leaves dispatch as is, and
            // the result stream below is never opened for it.
            server.addUser($param_GDTicket_1, $param_UserID_2);
            try {
                // With a void method nothing follows getResultStream, but the call is still
                // needed. Passing true opens the result stream for a normal return, so the client
                // can tell success apart from an exception.
                call.getResultStream(true);
            } catch (IOException $aiox) {
                // Only the failure to open the result stream is covered here. By this point the
                // server method has already run, so its side effects stay in place even if the
                // client never learns the outcome.
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Both trailing arguments are Strings and are read in signature order. If the two reads
        // were swapped, the casts would still succeed, so a mismatch against the client's write
        // order would pass the values to the wrong parameters without any error.
        case 1: // addUserToGroup(GDTicket, String, String)
        {
            GDTicket $param_GDTicket_1;
            String $param_String_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_String_2 = (String)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // The two Strings are passed in the order they were read, which must match the order
            // the client wrote them.
            server.addUserToGroup($param_GDTicket_1, $param_String_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Mixes object and primitive arguments: three objects are read with readObject, followed
        // by a boolean.
        case 2: // closeGraph(GDTicket, URL, Graph, boolean)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            Graph $param_Graph_3;
            boolean $param_boolean_4;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                // Casting to graph.Graph needs that class on the server's classpath. If readObject
                // cannot resolve the class it throws ClassNotFoundException, which is not an
                // IOException, so it leaves dispatch unwrapped instead of becoming an
                // UnmarshalException.
                $param_Graph_3 = (Graph)((ObjectInput) in).readObject();
                // The boolean is written as raw primitive data, not as an object, so it must be
                // read with readBoolean. Reading it with readObject would not match what the
                // client wrote.
                $param_boolean_4 = ((ObjectInput) in).readBoolean();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.closeGraph($param_GDTicket_1, $param_URL_2, $param_Graph_3, $param_boolean_4);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same wire layout as case 2, with a ContentObject in the third position in place of a
        // Graph.
        case 3: // closeGraphContent(GDTicket, URL, ContentObject, boolean)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            ContentObject $param_ContentObject_3;
            boolean $param_boolean_4;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                // A non-null object of another class in this position fails the cast with
                // ClassCastException. That exception is not caught here and leaves dispatch
                // directly.
                $param_ContentObject_3 = (ContentObject)((ObjectInput) in).readObject();
                $param_boolean_4 = ((ObjectInput) in).readBoolean();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.closeGraphContent($param_GDTicket_1, $param_URL_2, $param_ContentObject_3, $param_boolean_4);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // First case with an object return value. The value is written after the result stream has
        // been opened for a normal return.
        case 4: // createGraph(GDTicket, URL)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // The result is computed before the result stream is requested. An exception from
            // createGraph therefore skips the write entirely and leaves dispatch.
            java.net.URL $result_16 = server.createGraph($param_GDTicket_1, $param_URL_2);
            try {
                // The returned ObjectOutput is the stream the client will read the return value
                // from. A null URL is written as a null reference.
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_16);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Takes a ticket and one String and returns nothing, so after the call only the result
        // stream is opened.
        case 5: // createGroup(GDTicket, String)
        {
            GDTicket $param_GDTicket_1;
            String $param_String_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_String_2 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.createGroup($param_GDTicket_1, $param_String_2);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // The only case whose return value is a primitive long.
        case 6: // createPartition(GDTicket)
        {
            GDTicket $param_GDTicket_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // The long is held in a local so it can be written once the result stream is open.
            long $result_17 = server.createPartition($param_GDTicket_1);
            try {
                // writeLong sends the value as raw primitive data, so the client must read it with
                // readLong. writeObject would send a boxed Long instead.
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeLong($result_17);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // This case and the next three share one wire layout: ticket, URL, String, with no return
        // value. Only opnum tells them apart, so a client sending the wrong number reaches a
        // different method with arguments that still decode cleanly.
        case 7: // delAclGroupEntry(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // Arguments go to the server in the order they were read: ticket, URL, String.
            server.delAclGroupEntry($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same three-argument layout as case 7, dispatched to delAclUserEntry.
        case 8: // delAclUserEntry(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.delAclUserEntry($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout as cases 7 and 8, dispatched to delPartAclGroupEntry.
        case 9: // delPartAclGroupEntry(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.delPartAclGroupEntry($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Last of the four ticket, URL, String deletion cases, dispatched to delPartAclUserEntry.
        case 10: // delPartAclUserEntry(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.delPartAclUserEntry($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Has exactly the same argument layout as case 0, a GDTicket followed by a UserID. The
        // opnum is the only thing that decides whether the user is added or deleted.
        case 11: // delUser(GDTicket, UserID)
        {
            GDTicket $param_GDTicket_1;
            UserID $param_UserID_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_UserID_2 = (UserID)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // The input stream has already been released by this point, so a slow server method
            // does not hold it open.
            server.delUser($param_GDTicket_1, $param_UserID_2);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same wire layout as case 1, two Strings after the ticket. The order of the reads again
        // decides which String goes to which parameter.
        case 12: // delUserFromGroup(GDTicket, String, String)
        {
            GDTicket $param_GDTicket_1;
            String $param_String_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_String_2 = (String)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.delUserFromGroup($param_GDTicket_1, $param_String_2, $param_String_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same ticket and String layout as case 5, dispatched to deleteGroup.
        case 13: // deleteGroup(GDTicket, String)
        {
            GDTicket $param_GDTicket_1;
            String $param_String_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_String_2 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.deleteGroup($param_GDTicket_1, $param_String_2);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Returns a GDPermissionImpl, which is sent with writeObject. The object must be
        // serializable: otherwise writeObject throws NotSerializableException, an IOException, and
        // the client sees a MarshalException.
        case 14: // getAclGroupPerm(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // Obtained with the same three arguments as the delete cases, but the result is
            // written back instead of discarded.
            GDPermissionImpl $result_18 = server.getAclGroupPerm($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_18);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout and return type as case 14, dispatched to getAclUserPerm.
        case 15: // getAclUserPerm(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            GDPermissionImpl $result_19 = server.getAclUserPerm($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_19);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Returns a Vector. writeObject serializes the vector together with every element it
        // holds.
        case 16: // getGroupList(GDTicket, String)
        {
            GDTicket $param_GDTicket_1;
            String $param_String_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_String_2 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // Each element of this Vector must also be serializable. One element that is not makes
            // writeObject throw, and the client gets a MarshalException even though getGroupList
            // has already returned.
            Vector $result_20 = server.getGroupList($param_GDTicket_1, $param_String_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_20);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same ticket, URL, String layout as case 14, dispatched to getPartAclGroupPerm.
        case 17: // getPartAclGroupPerm(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            GDPermissionImpl $result_21 = server.getPartAclGroupPerm($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_21);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout as case 17, dispatched to getPartAclUserPerm.
        case 18: // getPartAclUserPerm(GDTicket, URL, String)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            GDPermissionImpl $result_22 = server.getPartAclUserPerm($param_GDTicket_1, $param_URL_2, $param_String_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_22);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same ticket and String layout as case 16, also returning a Vector, dispatched to
        // getUserList.
        case 19: // getUserList(GDTicket, String)
        {
            GDTicket $param_GDTicket_1;
            String $param_String_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_String_2 = (String)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            Vector $result_23 = server.getUserList($param_GDTicket_1, $param_String_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_23);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // This case and the next three take only a ticket and a URL and each return a Vector
        // written with writeObject.
        case 20: // listAclGroupEntry(GDTicket, URL)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // A null Vector from the server is written as a null reference, and the client
            // receives null.
            Vector $result_11 = server.listAclGroupEntry($param_GDTicket_1, $param_URL_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_11);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout as case 20, dispatched to listAclUserEntry.
        case 21: // listAclUserEntry(GDTicket, URL)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            Vector $result_12 = server.listAclUserEntry($param_GDTicket_1, $param_URL_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_12);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout as case 20, dispatched to listPartAclGroupEntry.
        case 22: // listPartAclGroupEntry(GDTicket, URL)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            Vector $result_13 = server.listPartAclGroupEntry($param_GDTicket_1, $param_URL_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_13);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Last of the four list cases, dispatched to listPartAclUserEntry.
        case 23: // listPartAclUserEntry(GDTicket, URL)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            Vector $result_14 = server.listPartAclUserEntry($param_GDTicket_1, $param_URL_2);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_14);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Two objects are read with readObject and then an int with readInt. The order and the
        // read methods must match the client's writeObject, writeObject, writeInt sequence.
        case 24: // openGraph(GDTicket, URL, int)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            int $param_int_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                // readInt takes four bytes of primitive data. Reading it with readObject, or
                // before the URL, would misread the stream and surface as an UnmarshalException or
                // a ClassNotFoundException.
                $param_int_3 = ((ObjectInput) in).readInt();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // The Graph is returned whole and serialized with writeObject, so everything it
            // references must be serializable for the write to succeed.
            Graph $result_24 = server.openGraph($param_GDTicket_1, $param_URL_2, $param_int_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_24);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same argument layout as case 24, but it returns a ContentObject instead of a Graph.
        case 25: // openGraphContent(GDTicket, URL, int)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            int $param_int_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_int_3 = ((ObjectInput) in).readInt();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            ContentObject $result_25 = server.openGraphContent($param_GDTicket_1, $param_URL_2, $param_int_3);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_25);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // The smallest case, taking only the ticket and returning nothing.
        case 26: // quit(GDTicket)
        {
            GDTicket $param_GDTicket_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // Even with no return value, the result stream below is still opened so the client
            // receives a normal-return acknowledgement.
            server.quit($param_GDTicket_1);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // The only case whose arguments do not start with a GDTicket. It takes a UserID and
        // returns a GDTicket.
        case 27: // registerUser(UserID)
        {
            UserID $param_UserID_1;
            try {
                ObjectInput in = call.getInputStream();
                $param_UserID_1 = (UserID)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // The returned ticket is written with writeObject. A null ticket reaches the client as
            // null.
            GDTicket $result_26 = server.registerUser($param_UserID_1);
            try {
                ObjectOutput out = call.getResultStream(true);
                ((ObjectOutput) out).writeObject($result_26);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Sends a whole Graph as the third argument. Deserializing it can throw
        // ClassNotFoundException, which leaves dispatch unwrapped.
        case 28: // saveGraph(GDTicket, URL, Graph)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            Graph $param_Graph_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_Graph_3 = (Graph)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            // Nothing is returned, so the server method's side effects are the whole result of
            // this case.
            server.saveGraph($param_GDTicket_1, $param_URL_2, $param_Graph_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout as case 28, with a ContentObject in place of the Graph.
        case 29: // saveGraphContent(GDTicket, URL, ContentObject)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            ContentObject $param_ContentObject_3;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_ContentObject_3 = (ContentObject)((ObjectInput) in).readObject();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.saveGraphContent($param_GDTicket_1, $param_URL_2, $param_ContentObject_3);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // This case and the next three take ticket, URL, String and then an int read with readInt,
        // and return nothing.
        case 30: // setAclGroupEntry(GDTicket, URL, String, int)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            int $param_int_4;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
                // The int comes last, after three objects. Moving this read earlier would break
                // decoding for every client that writes the arguments in signature order.
                $param_int_4 = ((ObjectInput) in).readInt();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.setAclGroupEntry($param_GDTicket_1, $param_URL_2, $param_String_3, $param_int_4);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same four-argument layout as case 30, dispatched to setAclUserEntry.
        case 31: // setAclUserEntry(GDTicket, URL, String, int)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            int $param_int_4;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
                $param_int_4 = ((ObjectInput) in).readInt();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.setAclUserEntry($param_GDTicket_1, $param_URL_2, $param_String_3, $param_int_4);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Same layout as case 30, dispatched to setPartAclGroupEntry.
        case 32: // setPartAclGroupEntry(GDTicket, URL, String, int)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            int $param_int_4;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
                $param_int_4 = ((ObjectInput) in).readInt();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.setPartAclGroupEntry($param_GDTicket_1, $param_URL_2, $param_String_3, $param_int_4);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Last table entry, index 33. A new operation would need both a table entry and a case at
        // the matching position.
        case 33: // setPartAclUserEntry(GDTicket, URL, String, int)
        {
            GDTicket $param_GDTicket_1;
            URL $param_URL_2;
            String $param_String_3;
            int $param_int_4;
            try {
                ObjectInput in = call.getInputStream();
                $param_GDTicket_1 = (GDTicket)((ObjectInput) in).readObject();
                $param_URL_2 = (URL)((ObjectInput) in).readObject();
                $param_String_3 = (String)((ObjectInput) in).readObject();
                $param_int_4 = ((ObjectInput) in).readInt();
            } catch (IOException $aiox) {
                throw new java.rmi.UnmarshalException("Error unmarshaling arguments", $aiox);
            } finally {
                call.releaseInputStream();
            }
            server.setPartAclUserEntry($param_GDTicket_1, $param_URL_2, $param_String_3, $param_int_4);
            try {
                call.getResultStream(true);
            } catch (IOException $aiox) {
                throw new java.rmi.MarshalException("Error marshaling return", $aiox);
            }
            break;
        }
        // Reached for any opnum outside 0 to 33, including negative values. This happens after the
        // hash check, and no stream is read or released here.
        default:
            throw new java.rmi.RemoteException("Method number out of range");
        }
    }
}
