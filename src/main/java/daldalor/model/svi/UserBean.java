/*
 * Carries a login and a password as a ksoap2 KvmSerializable with two string properties: index 0
 * is login and index 1 is password. The serializer walks indexes 0 to getPropertyCount minus one
 * and writes each value from getProperty under the name getPropertyInfo gives. So all three
 * methods must agree on the same order and count.
 */
package daldalor.model.svi;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Identifiants du compte de service envoyes avec une demande de rappel.
 */
public class UserBean implements KvmSerializable {
    public String login;
    public String password;

    public UserBean() {
        super();
    }

    @Override
    public Object getProperty(int pIndex) {
        switch (pIndex) {
        case 0:
            return login;
        case 1:
            return password;
        }
        // Any index other than 0 or 1 gives null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must stay equal to the number of cases handled in getProperty and getPropertyInfo.
        return 2;
    }

    @Override
    public void getPropertyInfo(int pIndex, Hashtable pContext, PropertyInfo pInfo) {
        switch (pIndex) {
        case 0:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "login";
            break;
        case 1:
            pInfo.type = PropertyInfo.STRING_CLASS;
            pInfo.name = "password";
            break;
        }
    }

    @Override
    public void setProperty(int pIndex, Object pValue) {

    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String s) {
    }
}
