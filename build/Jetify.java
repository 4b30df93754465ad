// Rewrites AARs built for the old Android support library to androidx, with the served
// jetifier-processor. Usage: java -cp <jetifier class path> build/Jetify.java IN.aar OUT.aar ...
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> mappings = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // The Kotlin defaults are synthetic, so every argument is passed: not reversed, no
        // rewriting of the support library itself, dependency versions from the config.
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
        System.out.println("jetifier: " + mappings.size() + " archive(s)");
    }
}
