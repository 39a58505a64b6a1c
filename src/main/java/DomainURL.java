import java.net.URL;

class DomainURL{
  
static  public String getDomainName(URL domainURL)
  {
    String temp1 = "rmi://";
    String temp2 = domainURL.getHost();
    // a URL without a port names the registry's default port
    String temp3 = String.valueOf(domainURL.getPort() == -1 ? java.rmi.registry.Registry.REGISTRY_PORT : domainURL.getPort());
    String temp4 = domainURL.getFile().substring(1);
    int end = temp4.indexOf("/");
    if (end != -1){
      try{
	temp4 = temp4.substring(0, end);
      }catch(StringIndexOutOfBoundsException sioobe){
      }
    }
    temp1 = temp1.concat(temp2);
    temp1 = temp1.concat(":");
    temp1 = temp1.concat(temp3);
    temp1 = temp1.concat("/");
    temp1 = temp1.concat(temp4);
    return(temp1);
  }
  
  static  public long getOIDValue(URL domainURL) throws DomainException
  {
    String s = domainURL.getFile().substring(1);
    long l = 0;
    try {
      l = Long.parseLong(s , 16);
    }catch (NumberFormatException e){
      System.out.println("OID extracting error!");
      throw new DomainException(DomainException.OIDERROR);
    }
    return (l);
  }
  

  
}
