/*
 * Abstract serializable wrapper that pairs any data object with a MIME_Type; each subclass sets
 * the type itself in setType.
 */
import graph.MIME_Type;

import java.io.Serializable;

// Java Object Wrapper
abstract class JOWObject implements Serializable
{
	protected MIME_Type 	m_mimetype = new MIME_Type();
	protected Object m_objData;
	public JOWObject(){};
 	public void setObjectData(Object obj){
		m_objData = obj;
	};
	public abstract void setType();
	
	public MIME_Type getMIMEType(){
		return m_mimetype;
	}
	public Object getObject(){
		return m_objData;
	}
}
