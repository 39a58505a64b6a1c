import java.io.Serializable;

class GDPermissionImpl implements Serializable{
  
  public static final int READ = 0;		// permission can be check by the   >=
  public static final int WRITE = 10;
  public static final int ADMIN = 100;
  
  private int type;
  
  public GDPermissionImpl(int type){
    this.type = type;
  }
  
  public GDPermissionImpl (){
    this.type = WRITE;
  }
  
  public boolean euqals(Object another){
    if (!(another instanceof GDPermissionImpl))
      return false;
    GDPermissionImpl temp = (GDPermissionImpl)another;
    if (temp.type == this.type)
      return true;
    else
      return false;
    
  }
  
  public String toString(){
    String temp = null;
    switch (type){
    case READ:
      temp = new String("READ");
      break;
    case WRITE:
      temp = new String("WRITE");
      break;
    case ADMIN:
      temp = new String("ADMIN");
      break;
    default:
      temp = new String("READ");
      break;
    }
    return (temp);
  }
  
  public int getType(){
    return (type);
  }
  
  public boolean check(int accesstype){
    if (this.type>= accesstype)
      return (true);
    else
      return (false);
  }
  
  public static GDPermissionImpl union(GDPermissionImpl perm1, GDPermissionImpl perm2){
    if (perm1 == null)
      return (perm2);
    if (perm2 == null)
      return (perm1);
    if (perm1.check(perm2.getType()))
      return (perm1);
    else
      return (perm2);
  }
}
