// Writes each question [text, answer, choices] with a button for each choice.
function showQuestions(list) {
    var box = document.getElementById("questions");
    list.forEach(function (q) {
        var p = document.createElement("p");
        p.textContent = q[0] + " ";
        q[2].forEach(function (choice) {
            var button = document.createElement("button");
            button.textContent = choice;
            button.onclick = function () { checkAnswer(button, choice === q[1]); };
            p.appendChild(button);
        });
        box.appendChild(p);
    });
}
