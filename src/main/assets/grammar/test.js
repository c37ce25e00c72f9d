window.onload = function () { showQuestions(questions); };
