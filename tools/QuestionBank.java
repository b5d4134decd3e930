import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Writes the question bank that GameConfig reads into RES/values/questions.xml: for each of the
 * 60 levels and 15 questions, the question L{level}_Q{question}, the right option's letter
 * L{level}_A{question} and the four options, A to D, as the array L{level}_O{question}. The
 * questions are sums and products whose numbers grow with the question and differ from level to
 * level, and every run writes the same bank. The build runs it: java tools/QuestionBank.java RES
 */
public class QuestionBank {

    public static void main(String[] args) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (int level = 1; level <= 60; ++level) {
            for (int ques = 1; ques <= 15; ++ques) {
                int a = ques * ques + level;
                int b = ques * 3 + level % 10 + 2;
                boolean product = ques % 3 == 0;
                int answer = product ? a * b : a + b;
                // The right letters go round A to D; the wrong options lie evenly around the answer.
                int right = (level + ques) % 4;
                String name = "L" + level + "_";
                xml.append("    <string name=\"").append(name).append("Q").append(ques).append("\">What is ")
                        .append(a).append(product ? " × " : " + ").append(b).append("?</string>\n")
                        .append("    <string name=\"").append(name).append("A").append(ques).append("\">")
                        .append((char) ('A' + right)).append("</string>\n")
                        .append("    <string-array name=\"").append(name).append("O").append(ques).append("\">\n");
                for (int option = 0; option < 4; ++option) {
                    xml.append("        <item>").append(answer + (option - right) * (ques + 1)).append("</item>\n");
                }
                xml.append("    </string-array>\n");
            }
        }
        Path out = Paths.get(args[0], "values", "questions.xml");
        Files.createDirectories(out.getParent());
        Files.write(out, xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    }
}
