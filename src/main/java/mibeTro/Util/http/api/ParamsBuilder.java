/*
 * Turns an object's fields into a string map for a form POST by reflection: each field declared
 * directly on the runtime class, static ones included and serialVersionUID excepted, becomes an
 * entry of field name to value.toString(), and fields holding null are left out. Inherited fields
 * are not included, since getDeclaredFields lists only the class's own.
 */
package mibeTro.Util.http.api;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import mibeTro.Util.base.BaseMoudle;

public class ParamsBuilder {

    public static Map<String,String> fieldsToMap(BaseMoudle moudle){

        Log.d("startAssembleMap","startAssembleMap");
        Map<String ,String> map=new HashMap<>();
        Class c=moudle.getClass();
        Field[] fields=c.getDeclaredFields();

        try {

            //反射，获取给实体类属性名与属性值，组成map
            for (Field field:fields){

                String name=field.getName();
                // setAccessible lets private fields be read; if access is still refused, the whole
                // map is abandoned and null is returned rather than a partial map.
                field.setAccessible(true);
                Object value=field.get(moudle);
                Log.d(name,value+"---");

                if (name!=null&&!name.equals("serialVersionUID")) {
                    if (value != null) {
                        map.put(name, value.toString());
                    }
                }

            }

            Log.d("map",""+map.toString());
            return map;

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

}
