# Writes a library's R class: only the symbols in the library's R.txt, with the values that
# aapt gave them in the app's R.txt. Usage: awk -v pkg=P -f rgen.awk app/R.txt lib/R.txt > R.java
FNR == NR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); value[key] = v; jtype[key] = $1; next }
{
    key = $2 " " $3
    if (!(key in value) || (key in done)) next
    done[key] = 1
    if (!($2 in body)) order[n++] = $2
    body[$2] = body[$2] "        public static final " jtype[key] " " $3 " = " value[key] ";\n"
}
END {
    print "package " pkg ";\n\npublic final class R {"
    for (i = 0; i < n; i++) print "    public static final class " order[i] " {\n" body[order[i]] "    }"
    print "}"
}
