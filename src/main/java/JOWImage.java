/**
 * Holds image file bytes, size and name under MIME type 2, with subtype 0 or 1 chosen through the
 * JPEG and GIF setters.
 */
class JOWImage extends JOWObject
{

	public byte[] bFileData;
	public int iFileSize;
	private String strFileName;
	public JOWImage(){
		super();
		// image type
		m_mimetype.setType(2);
	}
	
	
	public void setType(){
		m_mimetype.setType(2);
	}
	public void setSubtypeAsJPEG(){
		m_mimetype.setSubtype(0);
	}
	public void setSubtypeAsGIF(){
		m_mimetype.setSubtype(1);
	}	

	public void setFileName(String strName){
		this.strFileName = strName;
	}
	
	public String getFileName(){
		return strFileName;
	}
}
