/*
 * Serializable holder for one string, set only through the constructor.
 */
import java.io.Serializable;

public class TestClass implements Serializable {
    String test="";
    public TestClass(String data) {
	test=data;
    }
}
