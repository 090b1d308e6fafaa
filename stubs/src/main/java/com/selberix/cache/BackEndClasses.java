// Stand-in for the server (see README: stubs/): the back end's three server classes as the
// in-memory server defines them, at the slots their projections use, with their own methods.
package com.selberix.cache;

import com.selberix.objects.CacheException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

class BackEndClasses {
    static final String CONNECTOR = "br.com.prisara.database.CacheConnector";
    static final String RESULT_SET = "br.com.prisara.database.CacheResultSet";
    static final String ROW = "br.com.prisara.database.CacheRow";

    static void define(SysDatabase db) {
        ServerClass row = new ServerClass(db, ROW);
        row.property("Fields", "%String", true, 4, 0, 3);
        row.methods.put("AddField", (cls, self, args) -> add(self, "Fields", args[0].value));
        // Positions count from 1, as the server's lists do.
        row.methods.put("AddFieldAt", (cls, self, args) -> {
            List<Object> fields = list(self, "Fields");
            int at = args[0].getInteger();
            if (at < 1 || at > fields.size() + 1)
                throw new CacheException("AddFieldAt: position " + at + " is not within 1 to " + (fields.size() + 1));
            fields.add(at - 1, args[1].value);
            return null;
        });
        row.methods.put("ListFields", (cls, self, args) -> print(text(self.values.get("Fields"), "\t")));

        ServerClass resultSet = new ServerClass(db, RESULT_SET);
        resultSet.property("CacheRows", ROW, true, 4, 0, 3);
        resultSet.property("Headers", "%String", true, 6, 0, 4);
        resultSet.property("UseMaxRows", "%Integer", false, 7, 0, 5);
        resultSet.methods.put("AddHeader", (cls, self, args) -> add(self, "Headers", args[0].value));
        resultSet.methods.put("AddRow", (cls, self, args) -> {
            if (args[0].value == null)
                throw new CacheException("AddRow: no row");
            return add(self, "CacheRows", args[0].value);
        });
        resultSet.methods.put("ListHeaders", (cls, self, args) -> print(text(self.values.get("Headers"), "\t")));
        resultSet.methods.put("ListRows", (cls, self, args) -> {
            for (Object each : (List<?>) self.values.getOrDefault("CacheRows", Collections.emptyList()))
                print(text(each == null ? null : ((CacheObject) each).values.get("Fields"), "\t"));
            return null;
        });

        ServerClass connector = new ServerClass(db, CONNECTOR);
        connector.property("AllClasses", "%String", true, 4, 0, 3);
        connector.property("CacheResultSet", RESULT_SET, false, 6, 0, 4);
        connector.property("ClassName", "%String", false, 7, 0, 5);
        connector.property("Method", "%String", false, 8, 0, 6);
        connector.property("Params", "%String", true, 10, 0, 7);
        connector.methods.put("showclasses", (cls, self, args) -> {
            List<Object> names = new ArrayList<Object>(new TreeSet<String>(db.classes.keySet()));
            self.values.put("AllClasses", names);
            names.forEach(System.out::println);
            return null;
        });
        // A result set of the saved object's property names and of one row of their values as text.
        connector.methods.put("select", (cls, self, args) -> {
            ServerClass target = db.classes.get(self.values.get("ClassName"));
            Map<String, Object> stored = target == null ? null : target.extent.get(args[0].getString());
            if (stored == null)
                return Dataholder.status("select: no " + self.values.get("ClassName") + " " + args[0].getString());
            CacheObject selected = new CacheObject(resultSet, null), values = new CacheObject(row, null);
            for (ServerClass.Property p : target.properties) {
                add(selected, "Headers", p.name);
                add(values, "Fields", text(stored.get(p.name), ","));
            }
            add(selected, "CacheRows", values);
            self.values.put("CacheResultSet", selected);
            return ServerClass.OK;
        });
        // Runs the class method Method of ClassName with Params as its arguments.
        connector.methods.put("update", (cls, self, args) -> {
            List<?> params = (List<?>) self.values.getOrDefault("Params", Collections.emptyList());
            Dataholder[] arguments = new Dataholder[params.size()];
            for (int i = 0; i < arguments.length; i++)
                arguments[i] = new Dataholder(params.get(i));
            try {
                Dataholder returned = db.runClassMethod((String) self.values.get("ClassName"),
                        (String) self.values.get("Method"), arguments, 0);
                return returned.type == Dataholder.STATUS ? returned : ServerClass.OK;
            } catch (CacheException e) {
                return Dataholder.status(e.getMessage());
            }
        });
    }

    /** The list property's value, set to a new list when unset. */
    private static List<Object> list(CacheObject self, String property) {
        List<Object> list = (List<Object>) self.values.get(property);
        if (list == null)
            self.values.put(property, list = new ArrayList<Object>());
        return list;
    }

    private static Dataholder add(CacheObject self, String property, Object value) {
        list(self, property).add(value);
        return null;
    }

    /** A value as text: a list's elements joined by separator, "" when unset. */
    private static String text(Object value, String separator) {
        if (value instanceof List)
            return ((List<?>) value).stream().map(String::valueOf).collect(Collectors.joining(separator));
        return value == null ? "" : String.valueOf(value);
    }

    private static Dataholder print(String line) {
        System.out.println(line);
        return null;
    }
}
