/*
 * Replaces each regex match in the input with text that a callback computes from the matcher.
 */
package shz;

import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexHelp {
    public static String replace(String input, String regex, Function<Matcher, String> func) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        // Each callback result goes through quoteReplacement, so $ and backslashes stay literal.
        // appendTail then adds the text after the last match.
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) matcher.appendReplacement(sb, Matcher.quoteReplacement(func.apply(matcher)));
        matcher.appendTail(sb);
        return sb.toString();
    }
}
